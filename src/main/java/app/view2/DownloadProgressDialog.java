/*
 * Shows a centred download-progress dialog for an app update that cannot be closed with the back
 * key. The bar and status text are held in static fields. These fields are bound in initView and
 * again in onStart, and cleared in onStop. updateProgress writes to whichever views the fields
 * point at, and the dialog dismisses itself at 100.
 */
package app.view2;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.utils.DensityUtils;

import app.util.LogUtils;

public class DownloadProgressDialog extends Dialog {

    private Context context;
    /**
     * These fields are static, so all instances share them, and updateProgress acts on whichever
     * dialog bound them last.
     */
    public static ProgressBar progressBar;
    public static TextView stateText;

    public DownloadProgressDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
        //去掉dialog活的title样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        //去掉Window素有的边框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 70% of the screen; for example, a screen 1080 px wide gives 756 px.
        params.width = (int) (DensityUtils.getScreenWidth() * 0.7);
        params.height = (int) context.getResources().getDimension(R.dimen.app_version_height);
        window.setAttributes(params);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        stateText = (TextView) view.findViewById(R.id.down_state);
        // Content is set after requestWindowFeature because Android requires feature requests
        // before content.
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public void updateProgress(int progress){
        if(progressBar == null || stateText == null){
            return;
        }
        progressBar.setProgress(progress);
        // A value of zero or less only moves the bar and leaves the text and dialog alone.
        if(progress > 0){
            LogUtils.info("TAG", "当前进程："+Thread.currentThread().getName());
            if(progress == 100){
                stateText.setText("正在安装中");
            }else{
                LogUtils.info("TAG", "口语已下载 " + progress + "%");
                stateText.setText("口语已下载 " + progress + "%");
            }
            progressBar.postInvalidate();
            stateText.invalidate();
            // Exactly 100 closes the dialog right after the text switches to the installing
            // message.
            if(progress == 100){
                dismiss();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        stateText = (TextView) findViewById(R.id.down_state);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The static fields are cleared only while they still point at this dialog's own bar, so
        // stopping an older dialog does not unbind a newer one.
        if(progressBar == findViewById(R.id.progressBar)){
            progressBar = null;
            stateText = null;
        }
    }

    /**
     * 屏蔽手机back按键的效果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing the back key, together with ignoring outside touches, keeps the dialog open
        // until progress reaches 100.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
