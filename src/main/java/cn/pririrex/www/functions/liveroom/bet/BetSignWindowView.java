/*
 * Fetches the user's daily sign-in prizes and shows them in a non-cancelable dialog, then claims
 * the day's reward when the user taps 领取. loadSignInfo starts the flow, and its success callback
 * builds the dialog. In the dialog's grid, the adapter checks the days before signDay and
 * highlights day signDay as the current one. The claim request is sent from the dialog's positive
 * button, and the listener hears only of an ok status. signDay is read when the dialog is built,
 * so setSignDay must run before the info response arrives.
 */
package cn.pririrex.www.functions.liveroom.bet;

import api.ApiClient;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.ApiStatus;
import cn.pririrex.www.entities.GetCaidouInfo;
import cn.pririrex.www.utils.ConfirmDialog;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import retrofit2.Call;
import retrofit2.Response;

public class BetSignWindowView {
   private SignListener listener;
   /**
    * Count of days already signed, zero unless set; handed to SignAdapter as signedDays.
    */
   private int signDay;
   private Context context;

   public BetSignWindowView(Context context) {
      this.context = context;
   }

   public void loadSignInfo() {
      // Asynchronous; showSignDialog runs only from this call's onSuccess callback.
      Call dailyGiftCall = ApiClient.getInstance().getUserService().getDailySignInfo();
      dailyGiftCall.enqueue(new ResponseCallback<GetCaidouInfo>() {
         @Override
         protected void onSuccess(Response<GetCaidouInfo> response) {
            super.onSuccess(response);
            // If body() is null, the adapter's getItemCount yields 0 and the grid stays empty.
            BetSignWindowView.this.showSignDialog(response.body());
         }
      });
   }

   private void showSignDialog(GetCaidouInfo body) {
      ConfirmDialog dialog = new ConfirmDialog(this.context, R.layout.dialog_daily_sign, android.R.style.Theme_Translucent_NoTitleBar);
      // Back presses and outside taps do not dismiss the dialog.
      dialog.setCancelable(false);
      RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
      GridLayoutManager layout = new GridLayoutManager(this.context, 2);
      // With seven prizes, the rows are (0,1), (2,3), (4,5), then position 6 alone across both
      // columns.
      layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override
         public int getSpanSize(int position) {
            // The seventh day takes the whole row
            return position == 6? 2 : 1;
         }
      });
      recyclerView.setLayoutManager(layout);
      HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this.context);
      recyclerView.addItemDecoration(builder.color(this.context.getResources().getColor(R.color.newDivider4)).size(1).build());
      // signDay is read only here, so a later setSignDay has no effect on a dialog already built.
      recyclerView.setAdapter(new BetSignWindowView.SignAdapter(body, this.signDay));
      dialog.setPositiveText("领取");
      dialog.setListener(new ConfirmDialog.ConfirmListener() {
         @Override
         public void onPositiveClick() {
            // Claims the current prize; listener is read when the reply arrives, so it may be set
            // after the dialog is shown.
            Call signCall = ApiClient.getInstance().getUserService().dailySign();
            signCall.enqueue(new ResponseCallback<ApiStatus>() {
               @Override
               protected void onSuccess(Response<ApiStatus> response) {
                  super.onSuccess(response);
                  // Only a status equal to ok reaches the listener; any other status is dropped
                  // without notice.
                  if ("ok".equals(response.body().getStatus()) && BetSignWindowView.this.listener != null) {
                     BetSignWindowView.this.listener.onSignClaimed();
                  }

               }
            });
         }

         @Override
         public void onNegativeClick() {
         }
      });
      dialog.show();
   }

   public void setSignListener(SignListener listener) {
      this.listener = listener;
   }

   public void setSignDay(int signDay) {
      this.signDay = signDay;
   }

   private class SignAdapter extends RecyclerView.Adapter {
      private GetCaidouInfo info;
      private int signedDays;

      public SignAdapter(GetCaidouInfo getCaidouInfo, int signedDays) {
         this.info = getCaidouInfo;
         this.signedDays = signedDays;
      }

      public BetSignWindowView.SignAdapter.MyViewHolder createItemView(ViewGroup viewGroup, int viewType) {
         View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daily_sign, viewGroup, false);
         return new BetSignWindowView.SignAdapter.MyViewHolder(itemView);
      }

      @Override
      public long getItemId(int position) {
         // Every row reports the same id 0.
         return 0L;
      }

      @Override
      public int getItemCount() {
         // Zero rows when the info or its prize list is null, so bindItem never runs on missing
         // data.
         return this.info != null && this.info.getPrizes() != null?this.info.getPrizes().size():0;
      }

      public void bindItem(BetSignWindowView.SignAdapter.MyViewHolder viewHolder, int position) {
         GetCaidouInfo.PrizesEntity prizesEntity = this.info.getPrizes().get(position);
         int textColor = R.color.textBlack;
         int dateColor = R.color.textGrey;
         // A background resource of 0 clears the background, so a recycled holder that showed the
         // bean background loses it.
         int imageRes = 0;
         // Reset first because holders are recycled; only the past-day branch turns the check mark
         // back on.
         viewHolder.checkIcon.setVisibility(View.GONE);
         // Days already signed get the check mark, the current day is highlighted
         if(position < this.signedDays) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
         } else if(position == this.signedDays) {
            // Example: signedDays 3 checks positions 0 to 2 (第1天 to 第3天), shows position 3 (第4天)
            // in red with the bean background, and leaves 4 to 6 plain.
            imageRes = R.drawable.bean_background;
            viewHolder.checkIcon.setVisibility(View.GONE);
            dateColor = R.color.textNewRed;
            textColor = R.color.textNewRed;
         }

         viewHolder.beanIcon.setBackgroundResource(imageRes);
         viewHolder.caidouText.setTextColor(viewHolder.itemView.getContext().getResources().getColor(textColor));
         viewHolder.caidouText.setText(prizesEntity.getBase() + "彩豆");
         viewHolder.dateText.setText("第" + (position + 1) + "天");
         viewHolder.dateText.setTextColor(viewHolder.itemView.getContext().getResources().getColor(dateColor));
         // The literal 无 marks a day without a gift; any other value, null included, is shown as
         // bonus text.
         if(!"无".equals(prizesEntity.getGift())) {
            viewHolder.bonusText.setVisibility(View.VISIBLE);
            viewHolder.bonusText.setText(prizesEntity.getGift());
         } else {
            viewHolder.bonusText.setVisibility(View.GONE);
         }

      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // The cast holds because onCreateViewHolder always builds a MyViewHolder.
         this.bindItem((BetSignWindowView.SignAdapter.MyViewHolder)holder, position);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return this.createItemView(parent, viewType);
      }

      public class MyViewHolder extends RecyclerView.ViewHolder {
         private ImageView beanIcon;
         private TextView bonusText;
         private TextView caidouText;
         private TextView dateText;
         private ImageView checkIcon;

         public MyViewHolder(View itemView) {
            super(itemView);
            this.beanIcon = (ImageView)itemView.findViewById(R.id.bean);
            this.bonusText = (TextView)itemView.findViewById(R.id.bonus);
            this.caidouText = (TextView)itemView.findViewById(R.id.caidou);
            this.dateText = (TextView)itemView.findViewById(R.id.date);
            this.checkIcon = (ImageView)itemView.findViewById(R.id.get);
         }
      }
   }

   public interface SignListener {
      void onSignClaimed();
   }
}
