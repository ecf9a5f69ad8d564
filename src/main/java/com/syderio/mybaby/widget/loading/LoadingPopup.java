package com.syderio.mybaby.widget.loading;

/**
 * The loading indicator as a screen's cancel handler names it when it was shown through
 * showLoading. The loading dialogs are LoadingPopups (LoadingDialog implements it), so the
 * handler receives the cancelled dialog; it calls nothing on it.
 */
public interface LoadingPopup {
}
