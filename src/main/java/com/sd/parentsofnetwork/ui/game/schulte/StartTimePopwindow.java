/*
 * Shows a full-screen popup that counts down 3, 2, 1 over the dimmed activity, then closes itself
 * and notifies a listener. show resets the count and runs the tick runnable once at once, and the
 * runnable then reposts itself through the Handler every second until the count reaches zero.
 * onDismiss is both the popup's dismiss listener and the final step of the count: it cancels
 * pending ticks, closes the window and restores the activity's alpha. The context must be an
 * Activity, since its window attributes are cast from it.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sd.parentsofnetwork.R;

public class StartTimePopwindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private ImageView ivTime;

    public StartTimePopwindow(Context context) {
        super();
        this.context = context;
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.start_time_window, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(this);
        ivTime = (ImageView) contentView.findViewById(R.id.iv_time);
    }

    public void show(View v) {
        showAtLocation(v, Gravity.CENTER, 0, 0);
        // The count starts at 4000 so that the immediate first tick gives 3000 and shows the 3
        // image. Ticks at 0 s, 1 s and 2 s give 3000, 2000 and 1000, and the tick at 3 s reaches
        // 0.
        currentSecond = 4000;
        timeRunable.run();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private Handler mhandle = new Handler();
    private long currentSecond = 4000;//默认3秒
    private TimeFinishLinstener linstener;

    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            currentSecond -= 1000;
            if (currentSecond == 3000) {
                ivTime.setImageResource(R.drawable.schulte_time3);
            } else if (currentSecond == 2000) {
                ivTime.setImageResource(R.drawable.schulte_time2);
            } else if (currentSecond == 1000) {
                ivTime.setImageResource(R.drawable.schulte_time1);
            }
            // setLinstener must be called before show, because the listener is called here without
            // a null check.
            if (currentSecond == 0) {
                onDismiss();
                linstener.onTimeFinish();
            } else
                mhandle.postDelayed(this, 1000);
        }
    };

    public void setLinstener(TimeFinishLinstener listener) {
        this.linstener = listener;
    }

    public interface TimeFinishLinstener {
        void onTimeFinish();
    }

    @Override
    public void onDismiss() {
        // Removing the callback stops the count when the popup is closed early by a touch outside
        // it, so the listener never fires in that case.
        mhandle.removeCallbacks(timeRunable);
        dismiss();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
