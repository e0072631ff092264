/*
 * Displays saved hearing test results in a RecyclerView, one row per result. Each row shows the
 * date, the headphones and each ear's score as a coloured percentage. The adapter owns the items
 * list: callers fill it, and the only change made here is deletion after the user confirms. Row
 * clicks and apply taps go through ViewHolderClickListener to the ItemListener. The delete button
 * removes the row itself after telling the listener. Colours are resolved lazily from the context
 * the first time a row needs them.
 */
package app.hearing.test.history;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.route.AudioUtils;
import app.hearing.audio.test.HearingTestHelper;
import app.hearing.model.test.HearingTestResult;

import com.brasadex.hearing.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.math.MathKt;

public final class HearingTestHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Receives click, apply and delete callbacks; delete is reported while the item is still in
     * items.
     */
    public final ItemListener listener;
    /**
     * Backs every position-based method: getItemId, binding and the click handlers all index into
     * it directly.
     */
    public final List<HearingTestResult> items = new ArrayList<>();
    /**
     * Each colour is read from resources once, on the first getValue, through a
     * ContextColorProvider. NONE mode adds no locking around that first read.
     */
    public final Lazy greenColor;
    public final Lazy orangeColor;
    public final Lazy redColor;

    public interface ItemListener {
        void onItemApply(HearingTestResult hearingTestResult);

        void onItemDelete(HearingTestResult hearingTestResult);

        void onItemClick(HearingTestResult hearingTestResult);
    }

    public HearingTestHistoryAdapter(Context context, ItemListener itemListener) {
        this.listener = itemListener;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.greenColor = LazyKt.lazy(mode, new ContextColorProvider(0, context));
        this.orangeColor = LazyKt.lazy(mode, new ContextColorProvider(1, context));
        this.redColor = LazyKt.lazy(mode, new ContextColorProvider(2, context));
        // Stable ids come from each result's timestamp, so timestamps must differ between items
        // for the ids to stay unique.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).timestamp;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HearingTestResult hearingTestResult = this.items.get(position);
        TextView tvTitle = viewHolder.titleText;
        // The title is the result's timestamp formatted by the shared
        // HearingTestHelper.dateFormat.
        tvTitle.setText(HearingTestHelper.dateFormat.format(new Date(hearingTestResult.timestamp)));
        TextView tvSubtitle = viewHolder.subtitleText;
        View view = viewHolder.itemView;
        tvSubtitle.setText(view.getContext().getString(R.string.taken_on_headphones_X, hearingTestResult.headphones));
        Pair balanceFactors = hearingTestResult.getBalanceFactors();
        float leftScore = ((Number) balanceFactors.getFirst()).floatValue();
        float rightScore = ((Number) balanceFactors.getSecond()).floatValue();
        TextView tvLeftEar = viewHolder.leftEarText;
        float percent = 100;
        // Balance factors are fractions shown as percentages: 0.734 becomes 73.4, which rounds to
        // "73%".
        tvLeftEar.setText(MathKt.roundToInt(leftScore * percent) + "%");
        viewHolder.leftEarText.setTextColor(viewHolder.colorForLevel(leftScore));
        TextView tvRightEar = viewHolder.rightEarText;
        tvRightEar.setText(MathKt.roundToInt(percent * rightScore) + "%");
        viewHolder.rightEarText.setTextColor(viewHolder.colorForLevel(rightScore));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        return new ViewHolder(AudioUtils.inflate(context, R.layout.item_hearing_test, viewGroup, false, 4));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, used by ViewHolderClickListener
        final HearingTestHistoryAdapter adapter = HearingTestHistoryAdapter.this;
        public final ConstraintLayout layout;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView leftEarText;
        public final TextView rightEarText;
        public final ImageView removeButton;
        public final MaterialButton applyButton;

        /**
         * Bands run from low to high as red, orange and green. 0.4 falls to red, 0.8 falls to
         * orange and negative values get green, so 0.35 is red, 0.6 is orange and 0.9 is green.
         */
        public final int colorForLevel(final float f) {
            int color;
            if (f >= 0.0f && f <= 0.4f) {
                color = ((Number) redColor.getValue()).intValue();
            } else if (f >= 0.4f && f <= 0.8f) {
                color = ((Number) orangeColor.getValue()).intValue();
            } else {
                color = ((Number) greenColor.getValue()).intValue();
            }
            return color;
        }

        public ViewHolder(View view) {
            super(view);
            this.layout = (ConstraintLayout) view.findViewById(R.id.layoutHearingTest);
            this.titleText = (TextView) view.findViewById(R.id.tvHearingTestTitle);
            this.subtitleText = (TextView) view.findViewById(R.id.tvHearingTestSubtitle);
            this.leftEarText = (TextView) view.findViewById(R.id.tvLeftEarCapacity);
            this.rightEarText = (TextView) view.findViewById(R.id.tvRightEarCapacity);
            this.removeButton = (ImageView) view.findViewById(R.id.ivHearingTestRemove);
            this.applyButton = (MaterialButton) view.findViewById(R.id.btnHearingTestApply);
            // Action 0 reports a row click and action 1 reports an apply tap, each for the item at
            // the holder's position at click time.
            this.layout.setOnClickListener(new ViewHolderClickListener(0, this));
            this.applyButton.setOnClickListener(new ViewHolderClickListener(1, this));
            this.removeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View clicked) {
                    // The position is taken when the remove icon is tapped, and the confirm button
                    // later uses that same index.
                    final int position = ViewHolder.this.getAdapterPosition();
                    Context context = clicked.getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.confirm_action);
                    builder.setMessage(R.string.delete_hearing_test_confirmation);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            // The listener sees the item before it is removed; removing it first
                            // would shift the list and report the wrong result.
                            HearingTestHistoryAdapter.this.listener.onItemDelete(HearingTestHistoryAdapter.this.items.get(position));
                            HearingTestHistoryAdapter.this.items.remove(position);
                            // Tells the RecyclerView that one row left at that position, so only
                            // that removal is animated instead of the whole list being rebound.
                            HearingTestHistoryAdapter.this.notifyItemRangeRemoved(position, 1);
                        }
                    });
                    AudioUtils.showDialog(builder);
                }
            });
        }
    }
}
