/*
 * Binds live betting items to rows with two or three radio options and posts a BetEvent on
 * EventBus whenever an option becomes checked. Every view type uses the same row layout. bindBet
 * picks what to show from the item's result and state: the settled result, a closed notice, or the
 * option buttons. MyBetViewHolder keeps the buttons and a selectedIndex that ties the right button
 * to selections[1] or selections[2]. Each bind replaces the check listeners so they refer to the
 * current item, and buildLabel colours each label's name and odds by enabled and checked state.
 */
package cn.pririrex.www.functions.liveroom.bet;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pririrex.www.common.BetEvent;
import cn.pririrex.www.entities.LiveBetInfo;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveBetAdapter extends BaseMultiItemQuickAdapter {
   /**
    * TYPE_NORMAL shows two options, TYPE_DOUBLE three, TYPE_UNSUPPORTED only a notice; all three
    * are registered with item_live_bet_fragment.
    */
   public static final int TYPE_NORMAL = 1;
   public static final int TYPE_DOUBLE = 2;
   public static final int TYPE_UNSUPPORTED = 1000;
   /**
    * Same list reference passed to the superclass constructor; clearItems empties it through this
    * field.
    */
   private List<LiveBetInfo.ListEntity> items;

   @Override
   protected void convert(BaseViewHolder helper, Object item) {
      // The casts hold only because onCreateDefViewHolder returns MyBetViewHolder and the data
      // holds ListEntity items.
      this.bindBet((MyBetViewHolder)helper, (LiveBetInfo.ListEntity)item);
   }

   @Override
   protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
      // Overridden so every holder is a MyBetViewHolder, which the cast in convert needs.
      return this.createBetViewHolder(parent, viewType);
   }

   public LiveBetAdapter(List data) {
      super(data);
      this.items = data;
      this.addItemType(TYPE_NORMAL, R.layout.item_live_bet_fragment);
      this.addItemType(TYPE_DOUBLE, R.layout.item_live_bet_fragment);
      this.addItemType(TYPE_UNSUPPORTED, R.layout.item_live_bet_fragment);
   }

   protected void bindBet(LiveBetAdapter.MyBetViewHolder bet, LiveBetInfo.ListEntity item) {
      // NORMAL and DOUBLE share one branch; bindOptions tells them apart by the same view type.
      switch(bet.getItemViewType()) {
      case TYPE_NORMAL:
      case TYPE_DOUBLE:
         bet.setTextColor(R.id.content, bet.itemView.getContext().getResources().getColor(R.color.textBlack));
         bet.setText(R.id.content, item.getTitle());

         // Any exception, such as a selections list shorter than the view type needs, is printed
         // and leaves the row partly bound.
         try {
            // No result yet: state 0 means betting is open and shows the options, while any other
            // state shows the closed notice.
            if(item.getResult() == null) {
               bet.getView(R.id.resultRoot).setVisibility(View.GONE);
               if(item.getState() == 0) {
                  bet.getRadioGroup().setVisibility(View.VISIBLE);
                  bet.getView(R.id.betClose).setVisibility(View.GONE);
                  // enabled is always true here, since this branch runs only for state 0.
                  bet.bindOptions(bet.getItemViewType(), item.getState() == 0, bet.itemView.getContext(), item);
               } else {
                  bet.getRadioGroup().setVisibility(View.GONE);
                  bet.getView(R.id.betClose).setVisibility(View.VISIBLE);
               }
            } else {
               // A settled item hides both the options and the closed notice and shows the
               // result's selection text.
               bet.getRadioGroup().setVisibility(View.GONE);
               bet.getView(R.id.betClose).setVisibility(View.GONE);
               bet.getView(R.id.resultRoot).setVisibility(View.VISIBLE);
               ((TextView)bet.getView(R.id.result)).setText(item.getResult().getSelection());
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      // Only the content text and radio group change here; the text colour, closed notice and
      // result views keep whatever the layout or an earlier bind set.
      case TYPE_UNSUPPORTED:
         bet.setText(R.id.content, "不支持的投注玩法，请更新客户端至最新");
         bet.getRadioGroup().setVisibility(View.GONE);
      }

   }

   public void clearItems() {
      // Clears without notifying the adapter, so the caller must refresh the list afterwards.
      this.items.clear();
   }

   protected LiveBetAdapter.MyBetViewHolder createBetViewHolder(ViewGroup viewGroup, int i) {
      // Inflates the same layout for every viewType, matching the three addItemType registrations.
      View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_bet_fragment, viewGroup, false);
      return new LiveBetAdapter.MyBetViewHolder(itemView);
   }

   public class MyBetViewHolder extends BaseViewHolder {
      private RadioGroup radioGroup;
      private RadioButton leftButton;
      private RadioButton middleButton;
      private RadioButton rightButton;
      /**
       * Index into entity.getSelections() for the right button: 1 for TYPE_NORMAL, 2 for
       * TYPE_DOUBLE; the left button always uses 0 and the middle one 1.
       */
      private int selectedIndex;

      public MyBetViewHolder(View view) {
         super(view);
         this.radioGroup = (RadioGroup)view.findViewById(R.id.betRadioGroup);
         this.leftButton = (RadioButton)view.findViewById(R.id.left);
         this.middleButton = (RadioButton)view.findViewById(R.id.middle);
         this.rightButton = (RadioButton)view.findViewById(R.id.right);
      }

      /**
       * Needs at least two selections for TYPE_NORMAL and three for TYPE_DOUBLE, or get() throws
       * IndexOutOfBoundsException out to bindBet's catch. For any other view type, selectedIndex
       * keeps its earlier value.
       */
      public void bindOptions(int itemViewType, final boolean enabled, final Context context, final LiveBetInfo.ListEntity entity) throws Exception {
         // The right button shows the last selection: index 1 for two options, index 2 for three
         if(itemViewType == TYPE_NORMAL) {
            this.middleButton.setVisibility(View.GONE);
            this.selectedIndex = 1;
         } else if(itemViewType == TYPE_DOUBLE) {
            this.middleButton.setVisibility(View.VISIBLE);
            this.middleButton.setEnabled(enabled);
            this.selectedIndex = 2;
            // Each bind replaces this listener, so events carry the entity bound last, not one
            // from before the holder was recycled.
            this.middleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  try {
                     // Relabels on both check and uncheck so the colours follow the state; only a
                     // check posts an event.
                     buttonView.setText(MyBetViewHolder.this.buildLabel(enabled, entity.getSelections().get(1).getDesc(), entity.getSelections().get(1).getOdd(), isChecked, context));
                     if(isChecked) {
                        // The event holds the row's RadioGroup along with the item id, title, bet
                        // type, chosen selection and issue text.
                        BetEvent e = new BetEvent();
                        e.setRadioGroup(MyBetViewHolder.this.radioGroup);
                        e.setId(entity.get_id());
                        e.setTitle(entity.getTitle());
                        e.setBetType(entity.getBetType());
                        e.setSelection(entity.getSelections().get(1));
                        e.setIssueDesc(entity.getIssueDesc());
                        EventBus.getDefault().post(e);
                     }
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }

               }
            });
            this.middleButton.setText(this.buildLabel(enabled, entity.getSelections().get(1).getDesc(), entity.getSelections().get(1).getOdd(), false, context));
         }

         // enabled comes from bindBet's state check and gates all three buttons alike.
         this.leftButton.setEnabled(enabled);
         this.rightButton.setEnabled(enabled);
         this.leftButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               try {
                  buttonView.setText(MyBetViewHolder.this.buildLabel(enabled, entity.getSelections().get(0).getDesc(), entity.getSelections().get(0).getOdd(), isChecked, context));
                  if(isChecked) {
                     BetEvent e = new BetEvent();
                     e.setRadioGroup(MyBetViewHolder.this.radioGroup);
                     e.setId(entity.get_id());
                     e.setTitle(entity.getTitle());
                     e.setBetType(entity.getBetType());
                     e.setSelection(entity.getSelections().get(0));
                     e.setIssueDesc(entity.getIssueDesc());
                     EventBus.getDefault().post(e);
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }

            }
         });
         this.rightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               try {
                  // selectedIndex is read when the callback fires, so it uses the value set by the
                  // latest bindOptions.
                  buttonView.setText(MyBetViewHolder.this.buildLabel(enabled, entity.getSelections().get(MyBetViewHolder.this.selectedIndex).getDesc(), entity.getSelections().get(MyBetViewHolder.this.selectedIndex).getOdd(), isChecked, context));
                  if(isChecked) {
                     BetEvent e = new BetEvent();
                     e.setRadioGroup(MyBetViewHolder.this.radioGroup);
                     e.setId(entity.get_id());
                     e.setTitle(entity.getTitle());
                     e.setBetType(entity.getBetType());
                     e.setSelection(entity.getSelections().get(MyBetViewHolder.this.selectedIndex));
                     e.setIssueDesc(entity.getIssueDesc());
                     EventBus.getDefault().post(e);
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
               }

            }
         });
         // Labels are set last with checked false; setText does not fire onCheckedChanged, so no
         // event is posted here.
         this.leftButton.setText(this.buildLabel(enabled, entity.getSelections().get(0).getDesc(), entity.getSelections().get(0).getOdd(), false, context));
         this.rightButton.setText(this.buildLabel(enabled, entity.getSelections().get(this.selectedIndex).getDesc(), entity.getSelections().get(this.selectedIndex).getOdd(), false, context));
      }

      /**
       * Enabled and checked gives a white name and yellow6 odds; enabled and unchecked gives black
       * and grey6; disabled makes both white. A null betName is concatenated as null but then
       * throws at length().
       */
      private SpannableString buildLabel(boolean enabled, String betName, String odd, boolean checked, Context context) {
         // Example: betName Home and odd 2.10 give Home 2.10, nine characters; the name span
         // covers 0 to 5 including the space, the odds span 5 to 9.
         String betButtonText = betName + " " + odd;
         SpannableString spannableString = new SpannableString(betButtonText);
         if(enabled) {
            if(checked) {
               // Text inserted at either edge does not take the colour.
               spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)), 0, betName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow6)), betName.length() + 1, betButtonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
               spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), 0, betName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textGrey6)), betName.length() + 1, betButtonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         } else {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)), 0, betName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)), betName.length() + 1, betButtonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         return spannableString;
      }

      public RadioGroup getRadioGroup() {
         return this.radioGroup;
      }
   }
}
