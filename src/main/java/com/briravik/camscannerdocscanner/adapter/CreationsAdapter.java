/*
 * Shows the user's saved scans and PDFs in a RecyclerView and puts native-ad rows at fixed
 * positions. Each document row can be opened, renamed, converted, shared or deleted. Two list
 * references back the adapter: creationsList holds every entry and creationsListFiltered holds
 * what is shown, and the filter and replacedata reassign them before calling notifyDataSetChanged.
 * onBindViewHolder fills a row, either rendering a PDF's first page or letting Glide load an
 * image, and wires click handlers that index creationsListFiltered by the bound position. Rename,
 * conversion and the post-delete refresh go through MainActivity, so the context passed in must be
 * one.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionNativeHelper;
import com.briravik.camscannerdocscanner.custom.PrefManager;
import com.briravik.camscannerdocscanner.dashboard.ImageViewActivity;
import com.briravik.camscannerdocscanner.dashboard.MainActivity;
import com.briravik.camscannerdocscanner.dashboard.PDFViewActivity;
import com.briravik.camscannerdocscanner.model.CreationDoc;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CreationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Ad rows fall at position 12 and then at every 13th position after it (12, 25, 38 and so on),
     * as getItemViewType computes.
     */
    private static final int AD_DISPLAY_FREQUENCY = 12;
    /**
     * Counter kept in preferences; the constructor raises it by one each time an adapter is built.
     */
    public int downloadPosition = 0;
    public PopupWindow popupWindow = null;
    private Context context;
    private DocScannerApp docScannerApp;
    public LayoutInflater layoutInflater;
    /**
     * Set by checkClickValidation for one second so that rapid repeat taps are ignored.
     */
    private boolean processExecuting = false;
    /**
     * Both lists start as the same list object passed to the constructor; filtering replaces only
     * creationsListFiltered.
     */
    private ArrayList<CreationDoc> creationsList = new ArrayList<>();
    private ArrayList<CreationDoc> creationsListFiltered = new ArrayList<>();
    public SharedPreferences sharedpreferences;
    private PrefManager prefManager;

    public CreationsAdapter(Context context, ArrayList<CreationDoc> creations, Application application) {
        this.context = context;
        this.creationsList = creations;
        this.creationsListFiltered = creations;
        prefManager = new PrefManager(context);
        this.docScannerApp = ((DocScannerApp) application);
        prefManager = new PrefManager(context);
        sharedpreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Reads the stored count (0 if none), adds one and writes the result under
        // StringUtils.downloadPosition, so a stored 2 becomes 3.
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);
    }

    /**
     * Debounces taps. The first call returns true and blocks later calls until a task posted 1000
     * ms later clears the flag, so a double tap opens only one screen. The Handler uses the
     * calling thread's looper, which for click callbacks is the main thread.
     */
    public boolean checkClickValidation() {
        if (processExecuting) {
            return false;
        }

        processExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processExecuting = false;
            }
        }, 1000);
        return true;
    }

    /**
     * Holder for ad rows; ButterKnife fills its four view fields from the inflated item when the
     * holder is created.
     */
    public class AdmobNativeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_static)
        public ImageView staticNativeImage;
        @BindView(R.id.native_ad_container)
        public FrameLayout adContainerFrameLayout;
        @BindView(R.id.llNative_ad_container)
        public LinearLayout llNative_ad_container;
        @BindView(R.id.ll_native_view)
        public LinearLayout nativeView;
        public AdmobNativeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for document rows, bound by ButterKnife the same way as the ad holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_file_thumb)
        public ImageView thumbView;
        @BindView(R.id.tv_file_nm)
        public TextView fileName;
        @BindView(R.id.tv_file_date)
        public TextView fileDate;
        @BindView(R.id.iv_more)
        public ImageView moreView;
        /**
         * Adapter code that uses holder.itemView gets this card, which carries the listener that
         * opens the document.
         */
        @BindView(R.id.cv_card_main)
        public CardView itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows inflate item_native_ad; every other view type gets the document row layout.
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_native_ad, parent, false);
            return new AdmobNativeHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_creations, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: 0 gives a document row, 12 gives an ad, 25 gives an ad because 26 % 13
        // == 0, and 13 gives a document row because 14 % 13 == 1. The explicit check for 12 gives
        // the same result as the modulo test.
        if (position == 0) {
            return POST_TYPE;
        } else if (position == AD_DISPLAY_FREQUENCY) {
            return AD_TYPE;
        } else if ((position + 1) % (AD_DISPLAY_FREQUENCY + 1) == 0) {
            return AD_TYPE;
        }
        return POST_TYPE;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // When StringUtils.isEnableAds is false the ad row stays as inflated. Otherwise the helper
        // loads a native ad into the holder's container views using StringUtils.New_Native.
        if (getItemViewType(position) == AD_TYPE) {
            if (StringUtils.isEnableAds) {
                AdmobNativeHolder adMobNativeViewHolder = (AdmobNativeHolder) viewHolder;
                AdmobMeditionNativeHelper.color_loadAd(context, adMobNativeViewHolder.adContainerFrameLayout, adMobNativeViewHolder.llNative_ad_container, adMobNativeViewHolder.staticNativeImage, adMobNativeViewHolder.nativeView, StringUtils.New_Native);
            }
        } else {
            final ViewHolder holder = (ViewHolder) viewHolder;

            // Row contents come from creationsListFiltered, so the entry shown follows the current
            // filter.
            final String path = creationsListFiltered.get(position).getmPath();

            holder.fileDate.setText(creationsListFiltered.get(position).getmAddDate());
            holder.fileName.setText(creationsListFiltered.get(position).getmFileName());

            // The PDF test here is a substring match on the full path, while the click and menu
            // handlers test the file name instead.
            if (path.contains(".pdf")) {
                // The content URI uses the authority packageName + ".provider", which must match a
                // FileProvider declared for the app.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));

                PdfiumCore pdfiumCore = new PdfiumCore(context);
                ParcelFileDescriptor fd = null;
                PdfDocument pdfDocument = null;
                try {
                    fd = context.getContentResolver().openFileDescriptor(uri, "r");
                    pdfDocument = pdfiumCore.newDocument(fd);

                    pdfiumCore.openPage(pdfDocument, 0);

                    // Page size is in PDF points and is used directly as the bitmap size. An A4
                    // page of 595 by 842 points gives a 595 by 842 ARGB bitmap of about 2 MB.
                    final int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
                    final int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);

                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // Draws the whole of page 0 into the bitmap from origin 0,0 at its full width
                    // and height before Glide displays it.
                    pdfiumCore.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, width, height);
                    Glide.with(context).load(bmp).into(holder.thumbView);

                } catch (Exception e) {
                    // A recycled holder must not keep the previous entry's thumbnail.
                    Glide.with(context).clear(holder.thumbView);
                } finally {
                    // closeDocument also closes fd; without a document, fd is closed here.
                    try {
                        if (pdfDocument != null) {
                            pdfiumCore.closeDocument(pdfDocument);
                        } else if (fd != null) {
                            fd.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            } else {
                // Images load by path through the application context, so the request is not tied
                // to an Activity's lifecycle.
                Glide.with(context.getApplicationContext()).load(path).into(holder.thumbView);
            }

            // The listeners capture the bound position and read creationsListFiltered only when
            // tapped, so they use whichever list is current at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkClickValidation())
                    {
                        Intent intent;
                        // Names containing .pdf open the PDF viewer and anything else opens the
                        // image viewer. Both receive the path and the name as extras.
                        if (creationsListFiltered.get(position).getmFileName().contains(".pdf")) {
                            intent = new Intent(context, PDFViewActivity.class);
                        } else {
                            intent = new Intent(context, ImageViewActivity.class);
                        }
                        intent.putExtra("open_pdf_path", creationsListFiltered.get(position).getmPath());
                        intent.putExtra("pdf_name", creationsListFiltered.get(position).getmFileName());
                        context.startActivity(intent);
                    }
                }
            });

            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    try {
                        // This first window only holds the content while it is set up; a second
                        // PopupWindow below replaces the field before anything is shown.
                        popupWindow = new PopupWindow(context);
                        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                        View popUpView = layoutInflater.inflate(R.layout.popup_window_layout, null);
                        popupWindow.setContentView(popUpView);
                        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_bg));
                        // -2 is WRAP_CONTENT, so the window takes the size of its content.
                        popupWindow.setWidth(-2);
                        popupWindow.setHeight(-2);

                        LinearLayout llPDF = popUpView.findViewById(R.id.ll_pdf);

                        // The convert-to-PDF entry is hidden for names that already contain .pdf.
                        if (creationsListFiltered.get(position).getmFileName().contains(".pdf")) {
                            llPDF.setVisibility(View.GONE);
                        } else {
                            llPDF.setVisibility(View.VISIBLE);
                        }

                        TextView tvRename = popUpView.findViewById(R.id.tv_rename);
                        // Rename and convert cast context to MainActivity and pass it the path,
                        // name and position, then close the popup.
                        tvRename.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((MainActivity) context).renameDialog(creationsListFiltered.get(position).getmPath(), creationsListFiltered.get(position).getmFileName(), position);
                                // Each handler reads the popupWindow field when tapped, so it
                                // dismisses the window that showAsDropDown opened.
                                popupWindow.dismiss();
                            }
                        });

                        TextView tvPdf = popUpView.findViewById(R.id.tv_pdf);
                        tvPdf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((MainActivity) context).convertIntoPDF(creationsListFiltered.get(position).getmPath(), creationsListFiltered.get(position).getmFileName(), position);
                                popupWindow.dismiss();
                            }
                        });

                        TextView tvShare = popUpView.findViewById(R.id.tv_share);
                        tvShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shareFile(creationsListFiltered.get(position).getmPath());
                                popupWindow.dismiss();
                            }
                        });

                        TextView tvDelete = popUpView.findViewById(R.id.tv_delete);
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog(creationsListFiltered.get(position).getmPath(), creationsListFiltered.get(position).getmFileName(), position);
                                popupWindow.dismiss();
                            }
                        });
                        // Measures with unspecified specs (0) so the view works out its natural
                        // size before the window is created.
                        popUpView.measure(0, 0);
                        // A focusable window with the background set next can be closed by a tap
                        // outside it or by Back.
                        popupWindow = new PopupWindow(popUpView, -2, -2, true);

                        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_bg));
                        // Anchors the menu below the tapped more icon, offset 5 pixels right and 5
                        // pixels down.
                        popupWindow.showAsDropDown(view, 5, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting. The dialog cannot be cancelled by Back or an outside
     * tap, so the user must press one of the two buttons.
     */
    public void deleteDialog(final String path, String name, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("Want To Delete File ?");
        builder.setIcon(R.drawable.ic_delete_file);

        TextView textView = new TextView(context);
        // -1 is MATCH_PARENT; the vertical padding of 10 is in pixels.
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        textView.setPadding(0, 10, 0, 10);
        textView.setText(name);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        builder.setView(textView);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // After the file is removed from disk, MainActivity.validateView receives the
                // current size of creationsListFiltered; this method leaves both lists as they
                // are.
                new File(path).delete();
                ((MainActivity) context).validateView(creationsListFiltered.size());
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                ArrayList<CreationDoc> filteredList = new ArrayList<>();
                String charString = constraint.toString();

                // An empty query returns the full list object itself, so clearing the search
                // restores every entry.
                if (charString.isEmpty()) {
                    filteredList = creationsList;
                } else {

                    for (CreationDoc doc : creationsList) {

                        // Matching strips any directory part from the stored name and is case
                        // sensitive. With the query 01, Scan_01.pdf matches, but with the query
                        // scan it does not.
                        if ((new File(doc.getmFileName())).getName().contains(charString)) {
                            filteredList.add(doc);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the reference and then notifying redraws every row from the new list.
                creationsListFiltered = (ArrayList<CreationDoc>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Shares one file through a chooser, using the same FileProvider authority as the thumbnails.
     */
    public void shareFile(String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (path.contains(".pdf"))
            intent.setType("application/pdf");
        else
            intent.setType("image/*");

        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Shared via Document Scanner");
        // The text extra joins StringUtils.SHARE_TEXT with a fixed web address.
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_TEXT + " https://play.google.com/store/apps/details?id=com.briravik.camscannerdocscanner");
        if (path.contains(".pdf"))
            context.startActivity(Intent.createChooser(intent, "Share PDF"));
        else
            context.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    @Override
    public int getItemCount() {
        // The count comes from the filtered list alone.
        return creationsListFiltered.size();
    }

    /**
     * Points both lists at the new data, which also drops any active filter, and redraws all rows.
     */
    public void replacedata(ArrayList<CreationDoc> list) {
        creationsListFiltered = list;
        creationsList = list;
        notifyDataSetChanged();
    }
}
