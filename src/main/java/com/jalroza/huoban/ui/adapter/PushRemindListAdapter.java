/*
 * Binds push-notification entries to rows of a reminder list and sends taps on each row's info
 * label to the screen matching the entry's type code. convert first fills in the time, title and
 * message. It then picks a logo and the info label's visibility from the type, and finally
 * installs a click listener that switches on the same type again. Most click branches reset a push
 * counter through PushNumStatisticsUtils before starting an activity from the stored context; one
 * sends a broadcast limited to this package and one opens a URL. The two switches must stay in
 * step: every type whose info label is hidden has a click branch that does nothing.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.messagebook.base.PushRemind;
import com.jalroza.huoban.ui.activity.AttendanceApprovalActivity;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.NoticeListActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningComplainListActivity;
import com.jalroza.huoban.ui.activity.TodoListActivity;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.PushNumStatisticsUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class PushRemindListAdapter extends BaseQuickAdapter<PushRemind, BaseViewHolder> {
    /**
     * This context is used for three things: loading logo drawables, starting every target
     * activity, and sending the broadcast for type "19".
     */
    private Context mContext;

    public PushRemindListAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<PushRemind> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PushRemind bean) {
        // The ct field only decides whether a time is shown at all; the displayed text always
        // comes from getTime(). An empty ct shows a fixed all-zero timestamp string instead.
        if (StringUtil.isNotEmpty(bean.getCt())) {
            try {
                // The time is reformatted to the full date-time style and tested with
                // DateUtils.IsToday. Entries from today show only what DateUtils.getTime returns,
                // and older ones show the raw string unchanged.
                if (DateUtils.IsToday(DateUtils.getString(
                        bean.getTime(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS))) {
                    helper.setText(R.id.tv_pi_tstime,
                            DateUtils.getTime(bean.getTime()));

                } else {
                    helper.setText(R.id.tv_pi_tstime, bean.getTime());
                }
            } catch (Exception e) {
                // Any exception from reformatting or the today check falls back to the raw time
                // string, so a malformed time never breaks binding the row.
                helper.setText(R.id.tv_pi_tstime, bean.getTime());
            }

        } else {
            helper.setText(R.id.tv_pi_tstime, "0000-00-00 00:00:00");
        }

        // Title and message are set as given, with no empty check.
        helper.setText(R.id.tv_pi_tstitle, bean.getTitle());
        helper.setText(R.id.tv_pi_tsmsg, bean.getMessage());

        ImageView tvLogo = helper.getView(R.id.iv_pi_logo);
        TextView tvInfo = helper.getView(R.id.tv_pi_tsinfo);

        // Type codes are compared as exact strings. A null type throws in the string switch. Cases
        // 2, 15, 20 and 21 clear the logo, so a reused view does not keep an earlier row's icon.
        if (StringUtil.isNotEmpty(bean.getType())) {
            switch (bean.getType()) {
                case "1": {
                    // Logo choice is many-to-one: types 1, 11, 12 and 16–19 share one drawable,
                    // and types 7–10 share another.
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gonggaologo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "2": {
                    tvLogo.setImageDrawable(null);
                    tvInfo.setVisibility(View.GONE);
                    break;
                }

                case "3": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tsbjlogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "4": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tswxlogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "5": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tshouselogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "6": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tstslogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "7": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resourcelogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "8": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resourcelogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "9": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resourcelogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "10": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resourcelogo));
                    // Types 10 through 13 keep a logo but hide the info label. Their click
                    // branches are empty, so hiding the label stops a tap that would do nothing.
                    tvInfo.setVisibility(View.GONE);
                    break;
                }

                case "11": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gonggaologo));
                    tvInfo.setVisibility(View.GONE);
                    break;
                }

                case "12": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gonggaologo));
                    tvInfo.setVisibility(View.GONE);
                    break;
                }

                case "13": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tszbxxlogo));
                    tvInfo.setVisibility(View.GONE);
                    break;
                }

                case "14":{
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tsdaibanlogo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "15": {
                    tvLogo.setImageDrawable(null);
                    tvInfo.setVisibility(View.GONE);
                    break;
                }

                case "16": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gonggaologo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "17": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gonggaologo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "18": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gonggaologo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "19": {
                    tvLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gonggaologo));
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }

                case "20": {
                    tvLogo.setImageDrawable(null);
                    tvInfo.setVisibility(View.GONE);
                    break;
                }

                case "21": {
                    // Type 21 is the only type with no logo and a visible info label. Its click
                    // branch opens the entry's URL.
                    tvLogo.setImageDrawable(null);
                    tvInfo.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // A new listener is installed on every bind and captures this row's bean. A recycled row
        // therefore always acts on the entry it currently shows, not on an earlier one.
        helper.setOnClickListener(R.id.tv_pi_tsinfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Bundle is built on each click, so extras from one tap never leak into
                // the next.
                Bundle bundle = new Bundle();

                // This switch must list the same type codes as the logo switch above. A type that
                // shows the info label but has no case here makes the label do nothing when
                // tapped.
                if (StringUtil.isNotEmpty(bean.getType())) {
                    switch (bean.getType()) {
                        case "1": {
                            // The counter is reset before navigation in most branches. Types 6 and
                            // 21 skip the reset, and type 5 resets it only when a house id is
                            // present.
                            PushNumStatisticsUtils.setPushNum(false);
                            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not
                            // be an Activity. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
                            // of the target in the task and clears the activities above it.
                            mContext.startActivity(new Intent(mContext, NoticeListActivity.class).
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "2": {
                            break;
                        }

                        case "3": {
                            PushNumStatisticsUtils.setPushNum(false);
                            // Types 3, 4 and 6 open the same list screen and differ only in the
                            // "Corner" extra: "1", "0" and "2" respectively.
                            bundle.putString("Corner", "1");
                            mContext.startActivity(new Intent(mContext, RepairCleaningComplainListActivity.class).
                                    putExtras(bundle).
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "4": {
                            PushNumStatisticsUtils.setPushNum(false);
                            bundle.putString("Corner", "0");
                            mContext.startActivity(new Intent(mContext, RepairCleaningComplainListActivity.class).
                                    putExtras(bundle).
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "5": {
                            try {
                                // With an empty house id, nothing happens: the counter is not
                                // reset and no screen opens.
                                if (StringUtil.isNotEmpty(bean.getPrId())) {
                                    PushNumStatisticsUtils.setPushNum(false);
                                    bundle.putString("id", bean.getPrId());
                                    mContext.startActivity(new Intent(mContext, HousingDetailsActivity.class).
                                            putExtras(bundle)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                }
                            } catch (Exception e) {
                                // 捕获不处理
                            }

                            break;
                        }

                        case "6": {
                            bundle.putString("Corner", "2");
                            mContext.startActivity(new Intent(mContext, RepairCleaningComplainListActivity.class).
                                    putExtras(bundle)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "7": {
                            PushNumStatisticsUtils.setPushNum(false);
                            // Types 7, 8 and 9 all reopen MainActivity and pass their own type
                            // code as "pushCode", for MainActivity to act on.
                            mContext.startActivity(new Intent(mContext, MainActivity.class).
                                    putExtra("pushCode", "7").
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "8": {
                            PushNumStatisticsUtils.setPushNum(false);
                            mContext.startActivity(new Intent(mContext, MainActivity.class).
                                    putExtra("pushCode", "8")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "9": {
                            PushNumStatisticsUtils.setPushNum(false);
                            mContext.startActivity(new Intent(mContext, MainActivity.class).
                                    putExtra("pushCode", "9")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "10": {
                            break;
                        }

                        case "11": {
                            break;
                        }

                        case "12": {
                            break;
                        }

                        case "13": {
                            break;
                        }

                        case "14":{
                            PushNumStatisticsUtils.setPushNum(false);
                            mContext.startActivity(new Intent(mContext, TodoListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "15": {
                            break;
                        }

                        case "16": {
                            PushNumStatisticsUtils.setPushNum(false);
                            mContext.startActivity(new Intent(mContext, AttendanceApprovalActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        }

                        case "17": {
                            PushNumStatisticsUtils.setPushNum(false);
                            // Types 17 and 18 open the same punch-clock screen with position 1,
                            // differing only in page (3 versus 4). These two starts set no intent
                            // flags.
                            bundle.putInt("position", 1);
                            bundle.putInt("page", 3);
                            mContext.startActivity(new Intent(mContext, AttendancePunchClockActivity.class).
                                    putExtras(bundle));
                            break;
                        }

                        case "18": {
                            PushNumStatisticsUtils.setPushNum(false);
                            bundle.putInt("position", 1);
                            bundle.putInt("page", 4);
                            mContext.startActivity(new Intent(mContext, AttendancePunchClockActivity.class).
                                    putExtras(bundle));
                            break;
                        }

                        case "19": {
                            PushNumStatisticsUtils.setPushNum(false);
                            // The bean is stored under a key read from string resources, so the
                            // receiver must read it with that same resource string.
                            bundle.putSerializable(
                                    mContext.getString(R.string.fragment_switch_page),
                                    new FragmentSwitchPageBean()
                                            .switchPage(0)
                                            .refreshOne(0));

                            // Type 19 starts no activity. It broadcasts to the action named by the
                            // OwnerToRefreshReceiver string, and setPackage limits delivery to
                            // receivers in this app's own package.
                            mContext.sendBroadcast(new Intent(
                                    mContext.getString(R.string.OwnerToRefreshReceiver))
                                    .putExtras(bundle).setPackage(mContext.getPackageName()));
                            break;

                        }

                        case "20": {
                            break;
                        }

                        case "21": {
                            // The URL is logged at error level before use, whether or not it is
                            // valid.
                            Log.e("MYTAG","url = " +  bean.getUrl());
                            Intent intent = new Intent();
                            // This is the standard view action with the parsed URL as data, so the
                            // system picks whichever app handles that URI. This start sets no
                            // intent flags.
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(bean.getUrl());
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                            break;
                        }
                    }
                }
            }
        });
    }
}
