/*
 * Binds MainActivity's views by id: its search field and button, its scan, folder and PDF-convert
 * buttons, and the layouts for native ads, empty states and the creations list. Only scan, folder
 * and pdfConvert get click listeners, and each calls the matching activity method. unbind nulls
 * all thirteen fields, then detaches the three listeners, and throws if called a second time.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.camscannerdocscanner.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * scanView, folderView and pdfConvertView are held only so unbind can remove their listeners
   * after the activity's fields are cleared.
   */
  private View scanView;

  private View folderView;

  private View pdfConvertView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is missing
    // from the layout or the view has another type. A layout change that drops one of these ids
    // therefore fails at bind time rather than later.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'searchText'", EditText.class);
    // The search button is only assigned, and this binding attaches no listener to it.
    target.search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'search'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'scan' and method 'onClickScan'");
    target.scan = Utils.castView(view, R.id.btn_scan, "field 'scan'", Button.class);
    scanView = view;
    // The debouncing listener ignores further taps until the current one is handled, so a double
    // tap starts onClickScan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_folder, "field 'folder' and method 'onClickFolder'");
    target.folder = Utils.castView(view, R.id.btn_folder, "field 'folder'", Button.class);
    folderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pdfconvert, "field 'pdfConvert' and method 'onClickPdfconvert'");
    target.pdfConvert = Utils.castView(view, R.id.btn_pdfconvert, "field 'pdfConvert'", Button.class);
    pdfConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPdfconvert();
      }
    });
    // The remaining views are only assigned, with no handlers, so unbind simply nulls them.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'searchView'", LinearLayout.class);
    target.staticNativeImage = Utils.findRequiredViewAsType(source, R.id.iv_static, "field 'staticNativeImage'", ImageView.class);
    target.adContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainerFrameLayout'", FrameLayout.class);
    target.llNative_ad_container = Utils.findRequiredViewAsType(source, R.id.llNative_ad_container, "field 'llNative_ad_container'", LinearLayout.class);
    target.nativeView = Utils.findRequiredViewAsType(source, R.id.ll_native_view, "field 'nativeView'", LinearLayout.class);
    target.noCreationView = Utils.findRequiredViewAsType(source, R.id.ll_statues_layout, "field 'noCreationView'", LinearLayout.class);
    target.noSearchView = Utils.findRequiredViewAsType(source, R.id.ll_nosearch_view, "field 'noSearchView'", LinearLayout.class);
    target.creationRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_creations, "field 'creationRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.search = null;
    target.scan = null;
    target.folder = null;
    target.pdfConvert = null;
    target.searchView = null;
    target.staticNativeImage = null;
    target.adContainerFrameLayout = null;
    target.llNative_ad_container = null;
    target.nativeView = null;
    target.noCreationView = null;
    target.noSearchView = null;
    target.creationRecyclerView = null;

    // The listeners come off the saved views, because the matching activity fields were nulled
    // just above.
    scanView.setOnClickListener(null);
    scanView = null;
    folderView.setOnClickListener(null);
    folderView = null;
    pdfConvertView.setOnClickListener(null);
    pdfConvertView = null;
  }
}
