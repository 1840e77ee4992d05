/*
 * Opened through the static show methods, which store the starting text and colour in the fragment
 * arguments and show the dialog under TAG. onViewCreated reads them back, fills the EditText and
 * sets up a horizontal colour row. Each click in that row updates both mColorCode and the text
 * colour. The Done button dismisses the dialog and passes the text and mColorCode to the listener
 * set with setOnTextEditorListener.
 */
package com.briravik.camscannerdocscanner.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.adapter.TextColorPickerAdapter;

/**
 * Dialog for entering or changing an overlay text and picking its colour. Done hands the text and
 * colour to the TextEditor listener; an empty text is dropped.
 */
public class TextEditorDialogFragment extends DialogFragment {
    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until one is
     * set again; Done then passes nothing on.
     */
    private TextEditor mTextEditor;
    /**
     * Starts from the colour in the arguments and follows each picker click; this is the colour
     * Done reports.
     */
    private int mColorCode;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    /**
     * Starts with an empty text and the colorText colour, for adding a new overlay.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        return show(appCompatActivity, "", ContextCompat.getColor(appCompatActivity, R.color.colorText));
    }

    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity, String inputText, int colorCode) {
        // Arguments survive the fragment being recreated, unlike fields, so onViewCreated always
        // rebuilds the same starting state from them.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText addTextEditText = view.findViewById(R.id.add_text_edit_text);
        RecyclerView colorRecyclerView = view.findViewById(R.id.add_text_color_picker_recycler_view);
        // requireArguments throws if the fragment was built without show, since only show sets the
        // arguments.
        mColorCode = requireArguments().getInt(EXTRA_COLOR_CODE);
        addTextEditText.setText(requireArguments().getString(EXTRA_INPUT_TEXT));
        addTextEditText.setTextColor(mColorCode);

        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        TextColorPickerAdapter colorPickerAdapter = new TextColorPickerAdapter(requireActivity());
        colorPickerAdapter.setOnColorPickerClickListener(new TextColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                mColorCode = colorCode;
                addTextEditText.setTextColor(colorCode);
            }
        });
        colorRecyclerView.setAdapter(colorPickerAdapter);

        view.findViewById(R.id.add_text_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not lose the text, because addTextEditText is still held
                // here and is read right after.
                dismiss();
                String inputText = addTextEditText.getText().toString();
                // TextUtils.isEmpty is true only for null or length zero, so a text made only of
                // spaces is still passed on.
                if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
                    mTextEditor.onDone(inputText, mColorCode);
                }
            }
        });
    }
}
