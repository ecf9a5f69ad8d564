/*
 * Token from getToken, with its expiry kept as the raw server string.
 */
package com.syderio.mailbox.im;

import java.io.Serializable;

public class ImTokenInfo implements Serializable {
    public String Token;
    public String ExpireAt;
}
