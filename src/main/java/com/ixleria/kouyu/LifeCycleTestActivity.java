/*
 * Exercises RxLifecycle binding by running two one-second interval streams that only log. The
 * stream started in onCreate and the one started in each onResume are both bound until the PAUSE
 * event, so pausing disposes them and triggers the doOnDispose log. The onCreate stream never
 * restarts after the first pause, while onResume starts a fresh one on every resume. Each
 * lifecycle callback logs a banner line so its order can be read next to the interval logs. The
 * button opens MainActivity, which pauses this screen.
 */
package com.ixleria.kouyu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 用来测试生命周期的类
 */

public class LifeCycleTestActivity extends RxAppCompatActivity {

    private static final String TAG = "LifeCycleTestActivity";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifecycle_test);
        Button btnLifeCycle = (Button) findViewById(R.id.btn_lifecycle);
        btnLifeCycle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(LifeCycleTestActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        Log.d(TAG, "onCreate*****************************************");
        // doOnDispose sits before compose so its log fires when bindUntilEvent cuts the stream at
        // PAUSE; without the binding the interval would keep ticking after this screen stops
        // showing.
        Observable.interval(1, TimeUnit.SECONDS).
                doOnDispose(new Action() {
                    public void run() throws Exception {
                        Log.d(TAG, "interval==>doOnDispose...");
                    }
                }).
                compose(this.<Long>bindUntilEvent(ActivityEvent.PAUSE)).
                subscribe(new Consumer<Long>() {

                    public void accept(Long aLong) throws Exception {
                        Log.d(TAG, "interval==>accept...");
                    }
                });
    }

    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause*****************************************");
    }

    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume*****************************************");
        // Each resume subscribes anew, so several resume/pause cycles create several streams in
        // turn, each disposed at the next PAUSE rather than at destroy.
        Observable.interval(1, TimeUnit.SECONDS).
                doOnDispose(new Action() {
                    public void run() throws Exception {
                        Log.d(TAG, "onResume-----interval==>doOnDispose...");
                    }
                }).
                compose(this.<Long>bindUntilEvent(ActivityEvent.PAUSE)).
                subscribe(new Consumer<Long>() {

                    public void accept(Long aLong) throws Exception {
                        Log.d(TAG, "onResume-----interval==>accept...");
                    }
                });
    }

    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop*****************************************");
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy*****************************************");
    }
}
