/*
 * Binds recharge records to one row layout, and the account type given at construction controls
 * how each amount is formatted.
 */
package cn.pririrex.www.functions.recharge;

import android.widget.TextView;

import cn.pririrex.www.entities.recharge.RechargeRecord;
import cn.pririrex.www.utils.StringUtils;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeHistoryListAdapter extends BaseMultiItemQuickAdapter<RechargeRecord, BaseViewHolder> {

    private int payType = 0;



    public RechargeHistoryListAdapter(List<RechargeRecord> data, int payType){
        super(data);
        this.payType = payType;
        // 10001 is the only registered type, and convertByType binds only that type.
        addItemType(10001, R.layout.recharge_history_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecord item) {
        convertByType(helper, item);
    }

    protected void convertByType(BaseViewHolder helper, RechargeRecord item) {
        switch (item.getItemType()) {
            case 10001:
                bindItem(helper, item);
                break;
        }
    }

    private void bindItem(BaseViewHolder helper, RechargeRecord item) {

        helper.setText(R.id.infoTv1, item.getRemark());

        TextView infoTv2 = helper.getView(R.id.infoTv2);
        infoTv2.setText(item.getMoneyFormatStr(true, payType));
        // Zero and positive amounts take the first color, negative ones the second.
        infoTv2.setTextColor(infoTv2.getContext().getResources().getColor(item.getMoney() >= 0 ? R.color.text_color_ff8c1f : R.color.textBlack));

        // Keeps the first 16 characters and turns hyphens into slashes, so a value shaped like
        // yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd HH:mm; an empty or shorter time shows an empty
        // string.
        helper.setText(R.id.infoTv3, StringUtils.isNotEmpty(item.getTime()) && item.getTime().length() >= 16 ? item.getTime().substring(0, 16).replace("-", "/") : "");

        helper.setText(R.id.infoTv4, "余额:" + item.getBalance());
    }

}
