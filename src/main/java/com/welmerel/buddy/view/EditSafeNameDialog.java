/*
 * Non-cancelable, untitled dialog for editing a name. It shows the given title, fills the edit box
 * with the given content and lets three preset buttons replace the text with a string resource. A
 * close icon empties the box, and cancel and confirm are reported to a listener, confirm with the
 * trimmed text. The views are bound in onCreate, so they are null until the dialog is first shown.
 * setListener must be called before cancel or confirm can be tapped, because onViewClicked calls
 * the listener directly.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;

public class EditSafeNameDialog extends Dialog {

    @BindView(R.id.tv_safe_title)
    TextView mtvSafeTitle;
    private String title;
    private String content;
    @BindView(R.id.tv_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_confirm)
    TextView btnConfirm;
    @BindView(R.id.edit_safe_name)
    EditText editSafeName;
    private OnEditSafeNameListener listener;
    private Context context;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_school)
    Button btnSchool;
    @BindView(R.id.btn_cram)
    Button btnCram;

    /**
     * Title and content are only stored here; the views do not exist until onCreate inflates the
     * layout.
     */
    public EditSafeNameDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps will not close the dialog, and this class never calls dismiss, so
        // closing is up to the listener's callbacks.
        setCancelable(false);
        this.title = title;
        this.content = content;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding searches the window for the
        // annotated ids.
        setContentView(R.layout.dialog_edit_safe_name);
        ButterKnife.bind(this);
        mtvSafeTitle.setText(title);
        editSafeName.setText(content);
    }

    @OnClick({R.id.btn_home, R.id.btn_school, R.id.btn_cram, R.id.img_close, R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                editSafeName.setText(context.getResources().getString(R.string.home));
                break;
            case R.id.btn_school:
                editSafeName.setText(context.getResources().getString(R.string.school));
                break;
            case R.id.btn_cram:
                // The preset buttons overwrite any typed text rather than appending to it.
                editSafeName.setText(context.getResources().getString(R.string.cram));
                break;
            case R.id.img_close:
                // The close icon only empties the box; it does not close the dialog.
                editSafeName.setText("");
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                // Trimming sends "  Home " as "Home", and a box holding only spaces as an empty
                // string.
                listener.onConfirm(editSafeName.getText().toString().trim());
                break;
        }
    }

    /**
     * Receiver for the dialog's two outcomes; confirm carries the current text.
     */
    public interface OnEditSafeNameListener {
        void onCancel();

        void onConfirm(String text);
    }

    public void setListener(OnEditSafeNameListener listener) {
        this.listener = listener;
    }
}
