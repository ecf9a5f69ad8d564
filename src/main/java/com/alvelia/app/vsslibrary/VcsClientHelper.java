/*
 * Keeps a single, lazily built VCS websocket client for the process and tracks whether it has
 * logged in. get returns the shared instance. login opens the client on first use, sets its
 * timeout and listener, and logs in with the credentials from VssConfig; logout logs out, closes
 * the client and drops it. The SDK reports connection events back to this instance: onConnected
 * starts a login on a new thread, and onFail clears the logged-in flag. login, logout and the
 * connect-time login all lock the class object, so they never run at the same time.
 */
package com.alvelia.app.vsslibrary;

import com.alvelia.netclient.VCS_WS_Client;
import com.alvelia.netclient.VCS_WS_ClientListener;
import com.alvelia.netclient.VCS_WS_ClientSDK;
import com.alvelia.netclient.VCS_WS_FRAME_INFO;
import com.alvelia.netclient.VCS_WS_LOGIN_INFO;
import com.alvelia.netclient.VCS_WS_LOGIN_REPLY;

/**
 * Description:VCS Client的管理类
 */
public class VcsClientHelper implements VCS_WS_ClientListener {
    /**
     * Declared volatile so the double-checked locking in get never hands another thread a partly
     * constructed instance.
     */
    private static volatile VcsClientHelper sVcsClientHelper;
    public VCS_WS_Client wsClient;
    /**
     * Set only after a login returns code 0; cleared by logout and onFail.
     */
    private boolean bLogined;

    private VcsClientHelper() {
        wsClient = null;
        bLogined = false;
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static VcsClientHelper get() {
        if (sVcsClientHelper == null) {
            synchronized (VcsClientHelper.class) {
                if (sVcsClientHelper == null) {
                    sVcsClientHelper = new VcsClientHelper();
                }
            }
        }
        return sVcsClientHelper;
    }

    /**
     * Returns the new client without storing it; login saves it in wsClient. Registering this
     * object as the listener routes the client's onConnected and onFail callbacks here.
     */
    public VCS_WS_Client createClient() {
        String serverUrl = VssConfig.URL;
        // VCS_WS_OpenClient 完成 Socket 创建，并连接服务器，连接成功后回调
        VCS_WS_Client wsClient = VCS_WS_ClientSDK.OpenClient(serverUrl);
        String msg = "create vcs client: " + wsClient + ", uri=" + serverUrl;
        // 设置请求超时时间
        VCS_WS_ClientSDK.SetClientTimeout(wsClient, VssConfig.TIMEOUT);
        //设置回调监听
        VCS_WS_ClientSDK.SetListener(wsClient, this);
        return wsClient;
    }

    /**
     * 登录
     * @return 是否登录成功
     */
    public boolean login() {
        // Uses the same class monitor as logout and onConnected's thread, so the client field and
        // the login flag change together.
        synchronized (VcsClientHelper.class) {
            // After a success, repeated calls return at once without contacting the server.
            if (bLogined) {
                return true;
            }
            if (null == wsClient) {
                wsClient = createClient();
            }
            boolean loginB = false;
            if (wsClient != null) {
                // A non-zero code leaves bLogined false and keeps the client, so a later call
                // reuses that client and tries again.
                int nErrCode = login(wsClient);
                if (nErrCode == 0) { // 登录成功
                    loginB = true;
                }
                if (loginB) {
                    bLogined = true;
                }
            }
            return loginB;
        }
    }

    /**
     * 注销
     */
    public void logout() {
        synchronized (VcsClientHelper.class) {
            if (wsClient != null) {
                // 断开服务器连接
                VCS_WS_ClientSDK.Logout(wsClient);
                VCS_WS_ClientSDK.CloseClient(wsClient);
                wsClient = null;
                String msg = "close client: " + wsClient;
            }
            // Reset even when there was no client, so the next login creates a new client before
            // logging in.
            bLogined = false;
        }
    }

    /**
     * 建立连接成功回调
     * @param wsClient 客户端
     */
    @Override
    public void onConnected(VCS_WS_Client wsClient) {
        // Early exit without the lock; the flag is checked again inside the lock because another
        // login may finish in between.
        if (this.bLogined) {
            return;
        }
        // Runs the login on a new thread instead of inside the SDK callback.
        new Thread(() -> {
            try {
                // 连接成功 即登录
                synchronized (VcsClientHelper.class) {
                    if (!this.bLogined) {
                        login(wsClient);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 连接异常回调
     * @param wsClient 客户端
     * @param nErrCode 错误码
     * @param sError error
     */
    @Override
    public void onFail(VCS_WS_Client wsClient, int nErrCode, String sError) {
        // 连接异常，重置登录状态
        String msg = "connecttion exception: " + sError;
        // Clearing the flag makes the next login() call log in again instead of returning the
        // earlier success.
        this.bLogined = false;
    }

    /**
     *
     * @param wsClient 客户端
     * @param type 收到Frame的类型
     * @param pFrame 收到的Frame
     * @param sDesc 帧数据
     */
    @Override
    public void onFrame(VCS_WS_Client wsClient, int type, VCS_WS_FRAME_INFO pFrame, byte[] sDesc) {
    }

    @Override
    public void onNotifyMessage(VCS_WS_Client wsClient, String sDesc) {

    }

    /**
     * 登录
     * @param wsClient 客户端
     * @return 错误码，0 表示成功
     */
    private int login(VCS_WS_Client wsClient) {
        // Fills the request from VssConfig's USER_NAME and PASSWORD. The SDK fills reply, which on
        // code 0 carries the service name and version.
        VCS_WS_LOGIN_INFO loginInfo = new VCS_WS_LOGIN_INFO();
        loginInfo.sUsername = VssConfig.USER_NAME;
        loginInfo.sPassword = VssConfig.PASSWORD;
        VCS_WS_LOGIN_REPLY reply = new VCS_WS_LOGIN_REPLY();
        int nErrCode = VCS_WS_ClientSDK.Login(wsClient, loginInfo, reply);
        if (nErrCode != 0) {
            String msg = "Login fail: " + nErrCode;
        } else {
            if ("WCS".equals(reply.sService)) {
                String msg = "Login1 success. Service[" + reply.sService + ", " + reply.sVersion + "]";
            }
        }
        return nErrCode;
    }



}
