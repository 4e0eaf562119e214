/*
 * Shows one follow-up record as a vertical timeline, one list row per step. The row count and
 * titles come from the Follow's isAgent flag and the length of its status list; the adapter's own
 * data list is passed as null and never used. Each bind looks up the FollowStatus at that row's
 * position, and the status is null when the list is shorter. It then fills in the texts, wires the
 * click handlers and the auth button, and applies the highlight colors. The call order in
 * onBindViewHolder matters because later steps overwrite properties set by earlier ones.
 */
package com.brinetra.yiyi.modules.followup.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import com.alorma.timeline.RoundTimelineView;
import com.brinetra.yiyi.MapActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.FollowStatus;
import com.brinetra.yiyi.modules.followup.activity.FollowListLiverDetailsActivity;
import com.brinetra.yiyi.utils.MyAutoUtils;
import com.rey.material.widget.Button;

public class TimeLineAdapter extends ViewHolderAdapter<TimeLineAdapter.ViewHolder, FollowStatus> {

    /**
     * Nine titles, equal to the largest row count getDataCount returns when isAgent is 1, so
     * getTitle stays in bounds for any row position.
     */
    private String[] agentTitles = new String[]{
            "发起随访", "医生审核", "慈善总会项目办审核", "发药提示:", "代领药安全认证", "领药完成",
            "发药点领药", "代领药安全认证", "领药完成"
    };

    /**
     * Seven titles, equal to the largest non-agent row count getDataCount returns.
     */
    private String[] nonAgentTitles = new String[]{
            "发起随访", "医生审核", "慈善总会项目办审核", "发药提示:","领药完成",
            "发药点领药", "领药完成"
    };

    private String[] states = new String[]{
            "通过", "医生审核通过", "项目办审核通过", "发药提示:", "受助人确认", "等待"
    };

    Context mContext;
    /**
     * Its status list drives every row, and bindEvent sets its flag field to 1 when step 1 or 2
     * did not pass.
     */
    public Follow follow;
    /**
     * Set as the row click handler when step 1 or 2 did not pass.
     */
    public View.OnClickListener afterSubmitCTListener;
    /**
     * Shared by steps 3 and 5: the row's R.id.query tag (1 or 2) tells which step fired, and
     * R.id.area carries the FollowStatus.
     */
    public View.OnClickListener projectPassListener;
    /**
     * Set on the auth button of a passed step 7 or 8, whose tag then holds that status's
     * dispenseId.
     */
    public View.OnClickListener safeAuthListener;

    public TimeLineAdapter(Context mContext
            , Follow follow
            , View.OnClickListener afterSubmitCTListener
            , View.OnClickListener projectPassListener
            , View.OnClickListener safeAuthListener) {
        // The base adapter gets no list, so the row count and row data come from follow through
        // getCount and getFollowInfolist.
        super(mContext, null);
        this.mContext = mContext;
        this.follow = follow;
        this.afterSubmitCTListener = afterSubmitCTListener;
        this.projectPassListener = projectPassListener;
        this.safeAuthListener = safeAuthListener;
    }

    /**
     * Cached by getCount and read by bindFollowStatusData to find the last row, so it only holds
     * the current value after the list has asked for the count.
     */
    int count;

    @Override
    public int getCount() {
        count = getDataCount();
        return count;
    }

    /**
     * Agent records show 6 rows until the status list has more than 6 entries, then all 9; other
     * records show 5, then 7. For example, an agent record with 7 statuses gives 9 rows, and rows
     * 7 and 8 bind with no status. A null status list gives 6 or 5.
     */
    public int getDataCount() {
        if (follow.isAgent == 1) {//会添加代领药安全认证和领药
            return follow != null && follow.getFollowInfolist() != null
                    && follow.getFollowInfolist().size() > 6 ? 9 : 6;
        } else {
            return follow != null && follow.getFollowInfolist() != null
                    && follow.getFollowInfolist().size() > 5 ? 7 : 5;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = inflate(R.layout.timeline_item_layout, group);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        FollowStatus status = null;
        // A position past the end of the status list, or a null list, throws here. The catch
        // leaves status null, and every later step treats a null status as a step not yet reached.
        try {
            status = follow.getFollowInfolist().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindFollowStatusData(status, holder, position);
        holder.content.setText(getTitle(position, follow));
        bindEvent(status, holder);
        // Picks the indicator color from the position and msgState, but changeColor(status, ...)
        // below sets the indicator color again in every branch, so that later call decides the
        // final color.
        changeColor(position, follow.msgState, holder.timelineView);
        // Runs after bindEvent: for any non-null status other than steps 7 and 8 it hides the auth
        // button, which several bindEvent branches leave as a recycled row had it.
        hideAuthBtn(status, holder);
        changeColor(status, position, holder);

        // 时间轴高度与item高度一致
        if (position == 1) {


            // Only row 1 resizes its timeline to the item's measured height, taken from the last
            // measure pass of this possibly recycled view.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.timelineView.getLayoutParams();
            int height = holder.itemView.getMeasuredHeight();
            params.height = height;
            holder.timelineView.setLayoutParams(params);
            Log.d("tag", "height = " + height);
        }
    }

    /**
     * 颜色设置
     *
     * @param index    设置颜色的item的index
     * @param msgState 状态值
     * @param timelineView timeline
     */
    public void changeColor(int index, int msgState, RoundTimelineView timelineView) {
        // Rows at or before msgState get the primary color and later rows light gray. For example,
        // msgState 2 colors rows 0 to 2 and grays row 3 onward.
        if (index < msgState) {
            timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if (index == msgState) {
            timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));

        } else if (index > msgState) {
            timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.light_gray));

        } else {
            timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.light_gray));

        }

    }

    /**
     * 改变颜色
     */
    public void changeColor(FollowStatus status, int position, ViewHolder holder) {
        // A row with a status is highlighted only when its followNum equals msgState. Both
        // branches set the same five properties, so a recycled row never keeps the other look.
        if (status != null) {

            if (status.followNum == follow.msgState) {//变色
                holder.timelineView.setDrawInternal(false);
                holder.timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
            } else {
//赋予默认颜色
                holder.timelineView.setDrawInternal(false);
                holder.timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.home_grid_clolor));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.switch_dark));
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

        } else {
            // Without a status, the row just before msgState is highlighted, and so is row 2
            // itself when msgState is 2. For example, msgState 2 highlights rows 1 and 2 (when
            // both have no status), while msgState 4 highlights only row 3.
            if (position == 2 && position == follow.msgState) {
                holder.timelineView.setDrawInternal(false);
                holder.timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
            } else if (position + 1 == follow.msgState) {//变色
                //激活timeline样式
                //边框去掉
                //圆激活
                //text背景变化
                holder.timelineView.setDrawInternal(false);
                holder.timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
            } else {//赋予默认颜色
                // Rows not yet reached draw a light gray inner circle with 5.0 padding; the
                // highlighted branches turn that drawing off.
                holder.timelineView.setDrawInternal(true);
                holder.timelineView.setInternalColor(mContext.getResources().getColor(R.color.light_gray));
                holder.timelineView.setInternalPadding(5.0F);
                holder.timelineView.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.home_grid_clolor));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.switch_dark));
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

        }

    }

    /**
     * 绑定随访状态数据
     */
    public void bindFollowStatusData(FollowStatus status, ViewHolder holder, int position) {
        // status shows the step's time and stateText the getStatus wording. For step 1, a
        // non-empty doctorComment is added on a new line after the 医嘱: label.
        if (status != null) {
            holder.status.setText(status.followTime);
            String showStatus = getStatus(status, position);
            holder.stateText.setText(showStatus);
            if (status.followNum == 1) {
                if (!TextUtils.isEmpty(status.doctorComment)) {
                    holder.stateText.append("\n");
                    holder.stateText.append("医嘱:");
                    holder.stateText.append(status.doctorComment);
                }
            }
        } else {
            // Rows without a status show 等待 and an empty time; only this branch makes stateText
            // visible.
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("等待");
            holder.status.setText("");
        }
        // Types 0 and 3 are the start and end shapes named in the comments. The end test uses the
        // count cached by getCount, so row count-1 gets type 3 even when it has no status.
        if (position == 0) {

            holder.timelineView.setTimelineType(0);//起点
            holder.timelineView.setTimelineAlignment(0);

        } else if (position == count - 1) {
            holder.timelineView.setTimelineType(3);//终点
            holder.timelineView.setTimelineAlignment(0);
            holder.timelineView.invalidate();

        } else {
            holder.timelineView.setTimelineType(1);
            holder.timelineView.setTimelineAlignment(0);

        }
    }

    /**
     * 获取title文案
     *
     * @param position
     * @param item
     * @return
     */
    public String getTitle(int position, Follow item) {
        // The title depends only on the position and the agent flag, never on the status bound to
        // that row.
        if (item.isAgent == 1)
            return agentTitles[position];
        else
            return nonAgentTitles[position];
    }

    /**
     * 设置随访事件
     *
     * @param status
     * @param holder
     */
    public void bindEvent(FollowStatus status, ViewHolder holder) {
        // A null status means the step has not been reached, so the row gets no click handler and
        // the arrow and auth button are hidden. The early return keeps the branches below from
        // dereferencing it.
        if (status == null) {//随访状态为空默认这个状态的点击事件是无事件
            holder.itemView.setOnClickListener(null);
            holder.rightView.setVisibility(View.INVISIBLE);
            holder.mAuth.setOnClickListener(null);
            holder.mAuth.setVisibility(View.INVISIBLE);
            return;
        }
        // Failed steps 1 and 2 set follow.flag to 1 and route the row click to
        // afterSubmitCTListener; only step 1 shows the arrow. Steps 3 and 5 get the same handling
        // whether they passed or failed.
        if (status.followStatus == FollowStatus.NO_PASS) {//未通过
            switch (status.followNum) {
                case 1:
                    follow.flag = 1;
                    holder.itemView.setOnClickListener(afterSubmitCTListener);
                    holder.rightView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    follow.flag = 1;
                    holder.itemView.setOnClickListener(afterSubmitCTListener);
                    holder.rightView.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    // Tag 1 marks step 3 for the shared projectPassListener, and the status itself
                    // goes under R.id.area.
                    holder.itemView.setTag(R.id.query, 1);
                    holder.itemView.setTag(R.id.area, status);
                    holder.itemView.setOnClickListener(projectPassListener);
                    holder.rightView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.itemView.setTag(R.id.query, 2);
                    holder.itemView.setTag(R.id.area, status);
                    holder.itemView.setOnClickListener(projectPassListener);
                    holder.rightView.setVisibility(View.VISIBLE);
                    break;
                // Case 7 falls through to case 8: a failed step 7 or 8 gets no row click and no
                // auth button.
                case 7:

                case 8:
                    holder.itemView.setOnClickListener(null);
                    holder.mAuth.setOnClickListener(null);
                    holder.mAuth.setVisibility(View.INVISIBLE);
                    holder.rightView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    holder.itemView.setOnClickListener(null);
                    holder.rightView.setVisibility(View.INVISIBLE);
                    holder.mAuth.setOnClickListener(null);
                    holder.mAuth.setVisibility(View.INVISIBLE);
                    break;
            }
        } else if (status.followStatus == FollowStatus.PASS) {//通过
            // Passed steps 1 and 2 lose the row click and the arrow.
            switch (status.followNum) {
                case 1:
                    holder.itemView.setOnClickListener(null);
                    holder.rightView.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.itemView.setOnClickListener(null);
                    holder.rightView.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    holder.itemView.setTag(R.id.query, 1);
                    holder.itemView.setTag(R.id.area, status);
                    holder.itemView.setOnClickListener(projectPassListener);
                    holder.rightView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.itemView.setTag(R.id.query, 2);
                    holder.itemView.setTag(R.id.area, status);
                    holder.itemView.setOnClickListener(projectPassListener);
                    holder.rightView.setVisibility(View.VISIBLE);
                    break;
                // Case 7 falls through to case 8: a passed step 7 or 8 shows the auth button,
                // tagged with the status's dispenseId for safeAuthListener, and hides the arrow.
                case 7:

                case 8:
                    holder.mAuth.setOnClickListener(safeAuthListener);
                    holder.mAuth.setTag(status.dispenseId);
                    holder.mAuth.setVisibility(View.VISIBLE);
                    holder.rightView.setVisibility(View.INVISIBLE);

                    break;
                default:
                    holder.itemView.setOnClickListener(null);
                    holder.rightView.setVisibility(View.INVISIBLE);
                    holder.mAuth.setOnClickListener(null);
                    holder.mAuth.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {//其他状态
            // Any other followStatus only loses the row click and the arrow; the auth button is
            // handled by hideAuthBtn.
            holder.itemView.setOnClickListener(null);
            holder.rightView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 隐藏代领药安全认证
     *
     * @param status
     * @param holder
     */
    private void hideAuthBtn(FollowStatus status, ViewHolder holder) {
        // A null status was already handled in bindEvent, so only non-null steps other than 7 and
        // 8 are reset here.
        if (status != null) {
            if (status.followNum != 7 && status.followNum != 8) {
                holder.mAuth.setOnClickListener(null);
                holder.mAuth.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取状态
     *
     * @param status
     * @return 通过or等待
     */
    public String getStatus(FollowStatus status, int position) {
        // Requires a non-null status. This default text remains only at row 0 with an empty reason
        // when the step failed, or when it passed while msgState is 0.
        String str = "暂未发起随访";


        // A non-empty followReason wins in every branch; otherwise the fallback text depends on
        // the pass state, the row and the step number.
        if (status.followStatus == FollowStatus.NO_PASS) {//未通过
            if (position == 0) {
                if (!TextUtils.isEmpty(status.followReason))
                    str = status.followReason;
            } else {
                str = TextUtils.isEmpty(status.followReason) ? "不通过" : status.followReason;
            }
        } else if (status.followStatus == FollowStatus.PASS) {//通过

            if (position == 0) {
                if (follow.msgState == 0) {
                    if (!TextUtils.isEmpty(status.followReason))
                        str = status.followReason;

                } else {
                    str = TextUtils.isEmpty(status.followReason) ? "发布成功" : status.followReason;

                }
            } else {
                // For example, a passed step 6 with no reason shows 已领药, while a passed step 3
                // with no reason shows 通过.
                if (status.followNum == 4 || status.followNum == 6)
                    str = TextUtils.isEmpty(status.followReason) ? "已领药" : status.followReason;
                else
                    str = TextUtils.isEmpty(status.followReason) ? "通过" : status.followReason;
            }
        } else {
            // Statuses that neither passed nor failed show their reason, or nothing.
            if (TextUtils.isEmpty(status.followReason))
                str = "";
            else
                str = status.followReason;
        }


        return str;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated; MyAutoUtils.auto runs on the
     * item view before the lookups.
     */
    static class ViewHolder extends ViewHolderAdapter.ViewHolder {
        public RoundTimelineView timelineView;
        public TextView content;
        public TextView status;
        public TextView stateText;
        public ImageView rightView;
        public Button mAuth;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            MyAutoUtils.auto(itemView);
            this.timelineView = (RoundTimelineView) itemView.findViewById(R.id.timeline);
            this.content = (TextView) itemView.findViewById(R.id.textView);
            this.status = (TextView) itemView.findViewById(R.id.status);
            this.stateText = (TextView) itemView.findViewById(R.id.state_text);
            this.rightView = (ImageView) itemView.findViewById(R.id.clickable);
            this.mAuth = (Button) itemView.findViewById(R.id.auth);

        }
    }

    /**
     * Opens MapActivity with the whole Follow under FOLLOW_KEY. This adapter never attaches it to
     * a row, so the owner has to set it on a view.
     */
    public View.OnClickListener getMedPointListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, MapActivity.class);
            intent.putExtra("FOLLOW_KEY", follow);
            mContext.startActivity(intent);
        }
    };
    /**
     * Opens FollowListLiverDetailsActivity the same way, under the same FOLLOW_KEY extra.
     */
    public View.OnClickListener showFollowTableListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, FollowListLiverDetailsActivity.class);
            intent.putExtra("FOLLOW_KEY", follow);
            mContext.startActivity(intent);
        }
    };

}
