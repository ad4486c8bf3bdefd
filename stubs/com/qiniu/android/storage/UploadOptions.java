/**
 * Stand-in for Qiniu's per-upload options (the real SDK is replaced, see UploadManager):
 * carries nothing; the app always passes null.
 */
package com.qiniu.android.storage;

/**
 * Has no fields, unlike Qiniu's UploadOptions, which carries params, MIME type, a CRC check flag
 * and progress and cancel handlers.
 */
public class UploadOptions {
}
