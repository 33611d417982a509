/*
 * Lists the StructureInfo entries of a product, each row offering overview, practice and try
 * actions and marking entries whose practice is complete. Every bind starts a background lookup
 * through StructureInfoDao by id, preferring the stored record over the in-memory item, and
 * applies the result on the main thread. The same lookup gates the try action: only a record with
 * practiceComplete equal to 1 opens TryOnesHandActivity, and any other value shows a notice
 * dialog. All subscriptions go into one DisposableManager, which release clears when the host is
 * torn down.
 */
package com.ixleria.kouyu.training.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import statistics.listener.ValueListener;

import databinding.CetOralDetailItemBinding;

import app.cache.StructureInfoDao;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.activity.SubjectPreviewActivity;
import com.ixleria.kouyu.training.activity.SubjectPreviewActivity2;
import com.ixleria.kouyu.training.activity.TryOnesHandActivity;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.DisposableManager;
import com.ixleria.kouyu.widget.NoticeDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class CetOralDetailAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private static final String TAG = CetOralDetailAdapter.class.getName();
    /**
     * Passed unchanged to PracticeActivity and TryOnesHandActivity as the productEntity extra.
     */
    private final ProductEntity productEntity;
    private Context context;
    private List<T> items;
    private ValueListener listener;
    /**
     * Together with type, picks which preview screen the overview area opens.
     */
    private int serviceValue;
    private int type;
    /**
     * Created on the first tip and reused for later ones.
     */
    private NoticeDialog dialog;

    private StructureInfoDao infoLoader;
    private DisposableManager disposables;


    /**
     * context must be an Activity, because showPracticeTip casts it; the DAO is built from the
     * same context.
     */
    public CetOralDetailAdapter(Context context, int serviceValue, int type, ProductEntity productEntity, List<T> items) {
        this.context = context;
        this.serviceValue = serviceValue;
        this.type = type;
        this.productEntity = productEntity;
        this.items = items;

        disposables = new DisposableManager();
        infoLoader = new StructureInfoDao(this.context);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cet_oral_detail_item;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingHolder) holder, position);
    }

    // Binding happens in the payload variant.
    public void bindItem(@NonNull BindingHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // RecyclerView binds rows through this three-argument overload, so this is where each row
        // is actually filled.
        bindItem((BindingHolder) holder, position, payloads);
    }

    public void bindItem(@NonNull BindingHolder holder, int position, @NonNull List<Object> payloads) {
        // Runs the parent adapter's payload handling first; the row is then bound in full whatever
        // the payloads contain.
        super.onBindViewHolder(holder, position, payloads);

        // Requires a non-empty list and the cet_oral_detail_item binding; the element is cast to
        // StructureInfo, so the list must hold StructureInfo whatever T is.
        if (items != null && !items.isEmpty() && holder.getBinding() instanceof CetOralDetailItemBinding) {
            CetOralDetailItemBinding binding = (CetOralDetailItemBinding) holder.getBinding();
            StructureInfo structureInfo = (StructureInfo) items.get(position);
            binding.setVariable(15, structureInfo);
            binding.setVariable(9, R.drawable.common_default_bg);
            binding.setVariable(4, R.drawable.common_default_bg);
            // Starts the asynchronous completed-marker update; the view may be recycled before it
            // finishes, which the tag check in the callback handles.
            updatePracticeStatus(binding, structureInfo);

            binding.layoutSubjectOverview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "mServiceValue=" + serviceValue);
                    Intent intent;
                    // Preview choice: type 1 always opens SubjectPreviewActivity2; otherwise
                    // serviceValue 7 also opens it and any other value opens
                    // SubjectPreviewActivity, e.g. type 0 with serviceValue 3 goes to
                    // SubjectPreviewActivity.
                    if (type == 1) {
                        intent = new Intent(context, SubjectPreviewActivity2.class);
                    } else {
                        if (serviceValue == 7) {
                            intent = new Intent(context, SubjectPreviewActivity2.class);
                        } else {
                            intent = new Intent(context, SubjectPreviewActivity.class);
                        }
                    }
                    intent.putExtra("itemPosition", position);
                    // The cast throws if StructureInfo does not implement Serializable.
                    intent.putExtra("structureInfo", (Serializable) structureInfo);
                    context.startActivity(intent);
                }
            });

            binding.layoutPractice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the try action, practice opens without checking the stored completion
                    // flag.
                    Intent intent = new Intent(context, PracticeActivity.class);
                    intent.putExtra("itemPosition", position);
                    intent.putExtra("productEntity", productEntity);
                    intent.putExtra("structureInfo", (Serializable) structureInfo);
                    intent.putExtra("fromType", 3);
                    intent.putExtra("practiceType", 0);
                    context.startActivity(intent);
                }
            });

            binding.layoutTryOnesHand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The decision needs the stored completion flag, so it is made asynchronously
                    // in openTryOnesHand rather than here.
                    openTryOnesHand(position, productEntity, structureInfo);
                }
            });

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Uses the position captured when this row was bound.
                        listener.onResult(items.get(position), position);
                    }
                }
            });

            binding.executePendingBindings();
        }
    }

    /**
     * Reads the stored record for structureInfo on a new thread, falling back to the passed-in
     * object when none matches. On the main thread it then either shows the practice tip or starts
     * TryOnesHandActivity with the record that was read.
     */
    private void openTryOnesHand(int position, ProductEntity productEntity, StructureInfo structureInfo) {
        Disposable disposable = Observable
            .create(new ObservableOnSubscribe<StructureInfo>() {
                @Override
                public void subscribe(ObservableEmitter<StructureInfo> emitter) throws Exception {
                    // A null structureInfo emits nothing and only completes, so the tap has no
                    // effect.
                    if (structureInfo != null){
                        StructureInfo info = infoLoader.findById(structureInfo.getId());
                        if (info != null){
                            emitter.onNext(info);
                        }else {
                            emitter.onNext(structureInfo);
                        }
                    }

                    emitter.onComplete();
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<StructureInfo, StructureInfo>() {
                @Override
                public StructureInfo apply(StructureInfo structureInfo) throws Exception {
                    return structureInfo;
                }
            })
            .subscribe(new Consumer<StructureInfo>() {
                @Override
                public void accept(final StructureInfo info) throws Exception {
                    if (info != null) {
                        // Any value other than 1, e.g. 0, blocks the try screen and shows the tip
                        // instead.
                        if (info.getPracticeComplete() != 1) {
                            showPracticeTip();
                            return;
                        }
                        Intent intent = new Intent(context, TryOnesHandActivity.class);
                        intent.putExtra("itemPosition", position);
                        intent.putExtra("productEntity", productEntity);
                        // Sends the looked-up record, not the row's item, so the next screen gets
                        // the stored completion state.
                        intent.putExtra("structureInfo", (Serializable) info);
                        context.startActivity(intent);
                    }
                }
            });

        // Tracked so release can clear it together with the row lookups.
        disposables.add(disposable);
    }

    /**
     * Shows ivPracticeStatus when the stored record, or the item itself when none is stored, has
     * practiceComplete equal to 1, and hides it otherwise. The lookup runs on the io scheduler and
     * the result is applied on the main thread.
     */
    private void updatePracticeStatus(final CetOralDetailItemBinding binding, final StructureInfo structureInfo) {
        // Tags the view with the item being bound now; a later bind of the recycled row replaces
        // the tag, which lets the callback detect a stale result.
        binding.ivPracticeStatus.setTag(structureInfo);
        Disposable disposable = Observable
            .create(new ObservableOnSubscribe<StructureInfo>() {
                @Override
                public void subscribe(ObservableEmitter<StructureInfo> emitter) throws Exception {
                    // With a null item nothing is emitted, so the marker keeps whatever visibility
                    // it last had.
                    if (structureInfo != null){
                        StructureInfo info = infoLoader.findById(structureInfo.getId());
                        if (info != null){
                            emitter.onNext(info);
                        }else {
                            emitter.onNext(structureInfo);
                        }
                    }
                    emitter.onComplete();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<StructureInfo, StructureInfo>() {
                @Override
                public StructureInfo apply(StructureInfo structureInfo) throws Exception {
                    return structureInfo;
                }
            })
            .subscribe(new Consumer<StructureInfo>() {
                @Override
                public void accept(final StructureInfo info) throws Exception {
                    // Reference comparison: if the row has since been rebound to another item,
                    // this result belongs to the old one and is dropped so it cannot toggle the
                    // wrong marker.
                    if (binding.ivPracticeStatus.getTag() != structureInfo) {
                        return;
                    }
                    if(info != null && info.getPracticeComplete() == 1){
                        // 显示已练习的标识
                        binding.ivPracticeStatus.setVisibility(View.VISIBLE);
                    }else {
                        // GONE rather than INVISIBLE, so the hidden marker takes no space in the
                        // row.
                        binding.ivPracticeStatus.setVisibility(View.GONE);
                    }
                }
            });

        disposables.add(disposable);
    }


    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * The confirm callback is empty, so the dialog only informs the user.
     */
    private void showPracticeTip(){
        if(dialog == null){
            dialog = new NoticeDialog((Activity) context, context.getResources().getString(R.string.practice_dialog_tip), new NoticeDialog.NoticeListener() {
                @Override
                public void onConfirm() {
                }
            });
        }

        dialog.show();
    }

    /**
     * Call from the host's teardown; it clears every subscription collected by both kinds of
     * lookup.
     */
    public void release(){
        Log.d(TAG, "onDestory==>");
        if(disposables != null){
            disposables.clear();
        }
    }
}
