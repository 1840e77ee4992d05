/*
 * Binds the four views of a native-ad list row into an AdmobNativeHolder's fields and clears them
 * again. The constructor looks up each view by ID under the given root and assigns it. unbind
 * drops those references and works only once for each binding.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.camscannerdocscanner.R;

public class CreationsAdapter$AdmobNativeHolder_ViewBinding implements Unbinder {
    private CreationsAdapter.AdmobNativeHolder target;

    @UiThread
    public CreationsAdapter$AdmobNativeHolder_ViewBinding(CreationsAdapter.AdmobNativeHolder admobNativeHolder, View view) {
        this.target = admobNativeHolder;
        // Each lookup throws when the ID is absent from the row layout or the view has a different
        // type, so the layout and the holder fields must stay in step.
        admobNativeHolder.staticNativeImage = Utils.findRequiredViewAsType(view, R.id.iv_static, "field 'staticNativeImage'", ImageView.class);
        admobNativeHolder.adContainerFrameLayout = Utils.findRequiredViewAsType(view, R.id.native_ad_container, "field 'adContainerFrameLayout'", FrameLayout.class);
        admobNativeHolder.llNative_ad_container = Utils.findRequiredViewAsType(view, R.id.llNative_ad_container, "field 'llNative_ad_container'", LinearLayout.class);
        admobNativeHolder.nativeView = Utils.findRequiredViewAsType(view, R.id.ll_native_view, "field 'nativeView'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CreationsAdapter.AdmobNativeHolder admobNativeHolder = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (admobNativeHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        admobNativeHolder.staticNativeImage = null;
        admobNativeHolder.adContainerFrameLayout = null;
        admobNativeHolder.llNative_ad_container = null;
        admobNativeHolder.nativeView = null;
    }
}
