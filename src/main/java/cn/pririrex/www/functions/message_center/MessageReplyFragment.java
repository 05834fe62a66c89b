/*
 * Replies tab of the message center: fetches reply messages after a given last id, where null
 * means the first page, and binds them with the reply adapter.
 */
package cn.pririrex.www.functions.message_center;

import api.ApiClient;
import cn.pririrex.www.entities.messagecenter.MessageCenterReplyItemInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

// "Replies to me"
public class MessageReplyFragment extends MessageBaseFragment<MessageCenterReplyItemInfo> {

    @Override
    protected Call<List<MessageCenterReplyItemInfo>> createRequest(String lastId) {
        return ApiClient.getInstance().getUserService().getReplyMessages(lastId);
    }

    @Override
    public MessageCenterBaseAdapter<MessageCenterReplyItemInfo> createAdapter() {
        return new MessageCenterReplyAdapter(new ArrayList<MessageCenterReplyItemInfo>());
    }
}
