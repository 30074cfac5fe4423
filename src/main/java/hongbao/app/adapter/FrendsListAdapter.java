/*
 * A friend-list adapter that draws alphabetical section headers, avatars and names, and runs in
 * one of two modes chosen per row by the bean's isSelect flag. In normal mode a tap opens
 * UserSettingActivity1 for that friend and a long press offers deletion; deletion first goes
 * through the IM contact service, then drops the row locally and reports it to the server through
 * the handler. In selection mode a tap toggles the row in selectMap, and getSelectedList turns the
 * picked rows into friend ids. setList must run before any click, because it is the only place the
 * context is set.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.utility.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.UserSettingActivity1;
import hongbao.app.bean.FriendBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.OpenIMHomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.ui.ChatDialog;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FrendsListAdapter extends android.widget.BaseAdapter {

    private List<FriendBean> list = new ArrayList<>();
    /**
     * Keys are list positions, values the beans at those positions; the check icon for a row is
     * drawn from this map.
     */
    public HashMap<Integer, FriendBean> selectMap = new HashMap<>();  //存放选择的会员
    /**
     * Passed to the server call made after a friend is deleted.
     */
    Handler handler;
    private Context mContext;
    /**
     * Reused as scratch space on each bind; it holds the name of the row bound most recently.
     */
    private String friends_name;

    /**
     * The context stays null here, so starting activities or dialogs depends on setList having
     * been called first.
     */
    public FrendsListAdapter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FriendBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Stores the list by reference together with the context used for intents and dialogs, then
     * redraws.
     */
    public void setList(List<FriendBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
        notifyDataSetChanged();
    }

    public List<FriendBean> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendBean bean = list.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frendslist_item, null);
            vh.layout = (RelativeLayout) convertView.findViewById(R.id.ll_item_s);
            vh.tv_Letter = (TextView) convertView.findViewById(R.id.catalog);
            vh.iv_pic = (CircleImageView) convertView.findViewById(R.id.iv_pic);
            vh.select_friend = (ImageView) convertView.findViewById(R.id.select_friend);
            vh.iv_pic.setIsCircle(false);
            vh.iv_pic.setRoundRect(5f);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (bean != null) {
            // A row shows the letter header only when it is the first row whose sort letter starts
            // with that character; with letters "A","A","B", rows 0 and 2 get headers and row 1
            // hides it.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                vh.tv_Letter.setVisibility(View.VISIBLE);
                vh.tv_Letter.setText("#".equals(bean.getcSortLetter()) ? bean.getcSortLetter() : bean.getcSortLetter());
            } else {
                vh.tv_Letter.setVisibility(View.GONE);
            }
            // Paths not starting with "http" get the image base path prepended, and the bean's own
            // pic field is overwritten rather than a local copy.
            if (!bean.getPic().startsWith("http")) {
                bean.setPic(NetworkConstants.IMG_BASE_PATH + bean.getPic());
            }
            ImageLoader.getInstance().displayImage(bean.getPic(), vh.iv_pic, ImageLoaderUtils.createOptions(R.drawable.headnormal));
            friends_name = bean.getName();
            // An 11-character name keeps its first three and last four characters with four stars
            // between, so "12345678901" is shown as "123****8901".
            if (friends_name.length() == 11) {
                friends_name = friends_name.substring(0, 3) + "****" + friends_name.substring(7, friends_name.length());
            }
            vh.tv_name.setText(friends_name);

        }

        // The check icon is shown only for rows in selection mode; which image it shows depends on
        // selectMap.
        if (bean.isSelect()) {
            vh.select_friend.setVisibility(View.VISIBLE);

        } else {
            vh.select_friend.setVisibility(View.GONE);
        }
        if (selectMap.containsKey(position)) {
            vh.select_friend.setImageResource(R.drawable.branch_select);
        } else {
            vh.select_friend.setImageResource(R.drawable.branch_default);
        }

        vh.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal mode opens the friend's settings screen, passing the friend id as both
                // targetId and id.
                if (!bean.isSelect()) {
                    Intent intent = new Intent(mContext, UserSettingActivity1.class);
                    intent.putExtra("targetId", bean.getId());
                    intent.putExtra("type", "chat");
                    intent.putExtra("id", bean.getId());
                    mContext.startActivity(intent);
                } else {
                    // Selection mode toggles this position in selectMap, and the full redraw
                    // updates the check image.
                    if (selectMap.containsKey(position)) {
                        selectMap.remove(position);    //删除
                    } else {
                        selectMap.put(position, list.get(position));
                    }
                    notifyDataSetChanged();
                }
            }
        });

        vh.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!bean.isSelect())
                    showChatDialog(bean);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Builds a list dialog whose single item deletes the friend, with a cancel button; a
     * successful deletion follows the same steps as in showChatDialog.
     */
    private void showDialog(final FriendBean contact) {
        final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
        contactService.isBlackContact(contact.getId(), contact.getAppkey());

        final String[] items = {"删除好友"};

        new WxAlertDialog.Builder(mContext)
                .setTitle(contact.getName())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].equals("删除好友")) {
                            contactService.delContact(contact.getId(), contact.getAppkey(), new IWxCallback() {


                                @Override
                                public void onSuccess(Object... result) {
                                    // The bean is removed by object from the backing list, the
                                    // list is redrawn, and only then is the deletion reported
                                    // through OpenIMHomeModule using the logged-in account id.
                                    list.remove(contact);
                                    notifyDataSetChanged();
                                    OpenIMHomeModule.getInstance().openIMDelectFirend(handler, new UserPrivacyModule(new Handler()).
                                            Load().getAccountId(), contact.getId());
                                }

                                @Override
                                public void onError(int code, String info) {
                                    // On failure only a toast is shown and the row stays in the
                                    // list.
                                    ToastHelper.showToastMsg(mContext, "删除好友失败");
                                }

                                @Override
                                public void onProgress(int progress) {
                                }
                            });

                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    /**
     * Reuses ChatDialog as a one-action menu: the delete view and divider are hidden and the top
     * view performs the deletion.
     */
    private void showChatDialog(final FriendBean contact) {
        final ChatDialog dialog = new ChatDialog(mContext);
        final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();


        dialog.setText(contact.getName(), "删除好友");
        dialog.delete.setVisibility(View.GONE);
        dialog.line.setVisibility(View.GONE);

        dialog.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactService.delContact(contact.getId(), contact.getAppkey(), new IWxCallback() {

                    @Override
                    public void onSuccess(Object... result) {
                        list.remove(contact);
                        notifyDataSetChanged();
                        OpenIMHomeModule.getInstance().openIMDelectFirend(handler, new UserPrivacyModule(new Handler()).
                                Load().getAccountId(), contact.getId());
                        // The dialog closes only after a successful deletion; on error it stays
                        // open behind the toast.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String info) {
                        ToastHelper.showToastMsg(mContext, "删除好友失败");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }
        });
        dialog.show();

    }

    /**
     * Collects the ids of the beans in selectMap; their order follows HashMap iteration, not list
     * order.
     */
    public List<String> getSelectedList() {
        List<String> tribeMembers = new ArrayList<>();
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            FriendBean bean = (FriendBean) e.getValue();
            tribeMembers.add(bean.getId());
        }
        return tribeMembers;
    }

    /**
     * Returns the character code of the first sort-letter character, so "B" gives 66;
     * getPositionForSection compares against this number.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getcSortLetter().charAt(0);
    }

    /**
     * Scans rows from the top and returns the first whose upper-cased first sort-letter character
     * equals the section code, or -1 if none matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getcSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Child views of one row, looked up once at inflation and kept in the row's tag.
     */
    private class ViewHolder {
        RelativeLayout layout;
        TextView tv_Letter;
        TextView tv_name;
        CircleImageView iv_pic;
        ImageView select_friend;
    }

}
