/*
 * One ranked-user row with avatar, nickname and bonus text; its view type is the literal 10001.
 */
package cn.pririrex.www.entities.dati;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RankUser implements MultiItemEntity {
    private String avatar;
    private String nickname;
    private String bonus;

    public int getItemType() { return 10001; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getBonus() { return bonus; }
}
