/*
 * Builds an update prompt from an AppVersionEntity, showing the version label, the description and
 * two buttons. The button labels depend on whether the update is forced. Clicks go to a
 * VersionTipListener, and neither click handler dismisses the dialog. The back key and outside
 * touches are ignored, so the listener decides what happens next.
 */
package app.view2;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.login.entity.AppVersionEntity;
import com.ixleria.kouyu.utils.DensityUtils;

public class VersionTipDialog extends Dialog {

    private Context context;
    public Button cancelButton;
    public TextView messageText;
    public Button confirmButton;
    private VersionTipListener listener;
    private AppVersionEntity version;
    private TextView lastVersionText;

    /**
     * initView and the click handlers use version and listener without null checks, so both must
     * be non-null.
     */
    public VersionTipDialog(Context context, AppVersionEntity version, VersionTipListener listener) {
        super(context);
        this.context = context;
        this.version = version;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.version_tip_dialog, null);
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        messageText = (TextView) view.findViewById(R.id.msg_tv);
        confirmButton = (Button) view.findViewById(R.id.confim_btn);
        lastVersionText = (TextView) view.findViewById(R.id.last_version_tv);

        // A non-empty lastVersion such as "2.1" shows as "v 2.1". Otherwise the label is set to
        // GONE and takes no space.
        if(!TextUtils.isEmpty(version.getLastVersion())) {
            lastVersionText.setText(new StringBuilder().append("v ").append(version.getLastVersion()).toString());
        } else {
            lastVersionText.setVisibility(View.GONE);
        }

        // An empty or null description clears the text instead of keeping the layout's default.
        if(TextUtils.isEmpty(version.getDescription())) {
            messageText.setText("");
        } else {
            messageText.setText(version.getDescription());
        }

        // Status "2" marks a forced update, which turns the cancel button into an exit button. Any
        // other status lets the user postpone.
        if(version.getForceUpdateStatus().equals("2")){
            cancelButton.setText("退出");
            confirmButton.setText("更新");
        } else {
            cancelButton.setText("稍后更新");
            confirmButton.setText("现在更新");
        }

        //去掉dialog活的title样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        //去掉Window素有的边框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (DensityUtils.getScreenWidth() * 0.7);
        // The width is 70% of the screen, and the height follows the content, so a long
        // description makes the dialog taller.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch depends on the labels set above: forced mode ("2") calls onExit and
                // any other mode calls onLater. Changing those labels changes this routing.
                if(cancelButton.getText().toString().equals("退出")){
                    listener.onExit();
                } else {
                    listener.onLater();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entity's download path is passed unchanged for the listener to use.
                listener.onUpdate(version.getDownloadPath());
            }
        });

        // Content is set after requestWindowFeature, which must come first.
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 屏蔽手机back按键的效果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onLater and onExit are reached from the cancel button depending on the mode; onUpdate is
     * reached from the confirm button.
     */
    public interface VersionTipListener{
        void onLater();
        void onUpdate(String downloadPath);
        void onExit();
    }
}
