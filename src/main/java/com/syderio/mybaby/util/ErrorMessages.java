/*
 * Builds display text for an error by putting a fixed label before the message, joined with "->",
 * with the label chosen by the numeric code.
 */
package com.syderio.mybaby.util;

public class ErrorMessages {

    /**
     * Codes 1001 to 1009, 1011 to 1013, 1101 and -2 each have their own label. Code -1 returns the
     * message unchanged, and any other code, 1010 included, gets the generic unknown-error label.
     * A null message is concatenated as the text "null", except for -1, which returns null itself.
     */
    public static String formatErrorMessage(int errorCode, String message) {
        String result = message;

        switch (errorCode) {
            case 1001:
                result = "人脸接口未知错误->" + message;
                break;
            case 1002:
                result = "人脸接口参数错误->" + message;
                break;
            case 1003:
                result = "人脸接口图片数据错误->" + message;
                break;
            case 1004:
                result = "人脸接口内部错误->" + message;
                break;
            case 1005:
                result = "人脸接口不支持的操作->" + message;
                break;
            case 1006:
                result = "人脸接口没有匹配->" + message;
                break;
            case 1007:
                result = "人脸接口数据库操作错误->" + message;
                break;
            case 1008:
                result = "人脸接口匹配失败->" + message;
                break;
            case 1009:
                result = "人脸质量检测失败->" + message;
                break;
            case 1011:
                result = "人脸接口调用异常->" + message;
                break;
            case 1012:
                result = "远程服务失败->" + message;
                break;
            case 1013:
                result = "远程服务访问失败->" + message;
                break;
            case -2:
                result = "后台接口未知异常->" + message;
                break;
            case 1101:
                result = "人员已存在（证件号或手机号码已存在）->" + message;
                break;
            // Keeps result equal to message, so no label is added.
            case -1:
                break;
            default:
                result = "未知错误->" + message;
                break;
        }
        return result;
    }
}
