/*
 * Dialog callback that also holds null-initialised value callbacks for a single Uri or a Uri
 * array.
 */
package com.alrozo.yuhouse.interfaces;

import android.net.Uri;
import android.webkit.ValueCallback;

public abstract class PhotoPickerCallBack implements DlgCallback{
    public ValueCallback<Uri> uploadMsg = null;
    public ValueCallback<Uri[]> newUploadMsg = null;
}
