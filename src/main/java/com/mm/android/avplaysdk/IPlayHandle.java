package com.mm.android.avplaysdk;

/**
 * Handle of one opened stream or file, as AVPlaySDK hands it out; every AVPlaySDK call takes it
 * back. The players (AVPlayer and its subclasses) are the handles.
 */
public interface IPlayHandle {
}
