/*
 * Renders the "mine" tab: the nickname, a VIP badge and rows that open account screens. `initView`
 * builds the presenter and views, and `initListener` wires the rows and then fetches the user
 * info. `findUserInfo` stores the reply in the shared `myApplication.userInfoBean` and refreshes
 * the name and badge. `onResume` reads that cache to decide whether the bind-phone row shows.
 * Screens opened with `MINEREQUEST_CODE` trigger a refetch when their result reaches
 * `onActivityResult`. `fail` handles token and fatal error codes.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.MinePresenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.WebActivity;
import com.normero.yuanqu.ui.fragment.comic.ComicBookshelfActivity;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.ClipboardUtils;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.TimeUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener, MinePresenter.MineView {
    private MinePresenter presenter;
    private LinearLayout user, vip, history, set, contact, task, bind_phone, about;
    private TextView reward, consumption, customer, order, name;
    private ImageView topVIP;
    /**
     * Shared by every screen whose return should refresh the user info; `onActivityResult` only
     * reacts to this value.
     */
    private static final int MINEREQUEST_CODE = 90;
    private RelativeLayout adsView;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initView(View v) {
        // The presenter is created before any listener runs, because `initListener` calls it
        // directly at its end.
        presenter = new MinePresenter(this, getActivity());
        user = v.findViewById(R.id.user);
        vip = v.findViewById(R.id.vip);
        customer = v.findViewById(R.id.customer);
        reward = v.findViewById(R.id.reward);
        consumption = v.findViewById(R.id.consumption);
        order = v.findViewById(R.id.order);
        history = v.findViewById(R.id.history);
        set = v.findViewById(R.id.set);
        contact = v.findViewById(R.id.contact);
        task = v.findViewById(R.id.task);
        bind_phone = v.findViewById(R.id.bind_phone);
        about = v.findViewById(R.id.about);
        name = v.findViewById(R.id.name);
        topVIP = v.findViewById(R.id.topVIP);
        // The ad container is passed to the host activity by casting it to `MainActivity`, so this
        // fragment only works inside that activity.
        adsView = v.findViewById(R.id.adsView);
        ((MainActivity) getActivity()).showNativeAds(adsView, 1);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initListener() {
        user.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Launched through the host activity, so Android delivers
                                        // the result to the activity's `onActivityResult` under
                                        // `MINEREQUEST_CODE`.
                                        getActivity().startActivityForResult(new Intent(getActivity(), ChangeNameActivity.class), MINEREQUEST_CODE);
                                    }
                                }
        );

        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(new Intent(getActivity(), VIPCenterActivity.class).putExtra("purchaseSource", "自然"), MINEREQUEST_CODE);
            }
        });

        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service URL comes from the app-wide system info. Until that has
                // loaded, the tap does nothing.
                if (myApplication.systemInfoBean != null) {
                    getActivity().startActivity(new Intent(getActivity(), WebActivity.class).putExtra("code", 0).putExtra("url", myApplication.systemInfoBean.getData().getSystem().getArtificialUrl()));
                }
            }
        });

        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), RewardActivity.class));
            }
        });

        consumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), ConsumptionActivity.class));
            }
        });

        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), OrderActivity.class));
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SetActivity.class));
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the QQ number to the clipboard under the given label rather than opening
                // a screen; it is skipped while the system info is null.
                if (myApplication.systemInfoBean != null)
                    ClipboardUtils.clip(getActivity(), myApplication.systemInfoBean.getData().getSystem().getQq(), "客服QQ");
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicBookshelfActivity.class));
            }
        });

        task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment itself, so the result returns to this fragment's
                // `onActivityResult` and refetches the user info after a bind.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), MINEREQUEST_CODE);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        // Runs once per listener setup, so the name and badge are requested as soon as the tab is
        // built.
        presenter.getFindUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no cached user info yet, the row keeps whatever visibility it already had. Once the
        // cache has a phone, the row hides on the next resume.
        if (myApplication.userInfoBean != null) {
            if (myApplication.userInfoBean.getData().getPhone() == null) {
                bind_phone.setVisibility(View.VISIBLE);
            } else {
                bind_phone.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MINEREQUEST_CODE) {
            presenter.getFindUserInfo();
        }
    }

    @Override
    public void findUserInfo(UserInfoBean bean) {
        // A reply with null data is ignored completely, leaving the old cache and views in place.
        if (bean.getData() != null) {
            myApplication.userInfoBean = bean;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myApplication.userInfoBean = bean;
                    name.setText(bean.getData().getNickname());
                    // The badge hides only when both expiries are in the past. With an expired
                    // comic VIP and a future short-drama VIP, one comparison is false, so the
                    // badge stays visible.
                    if (TimeUtils.getDate(bean.getData().getComicVipExpiry()) < System.currentTimeMillis() &&
                            TimeUtils.getDate(bean.getData().getShortDramaVipExpiry()) < System.currentTimeMillis()) {
                        topVIP.setVisibility(View.GONE);
                    } else {
                        topVIP.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    @Override
    public void fail(int code, String message) {
        // Only codes 5003, 5004 and 5005 get a response; any other failure code is ignored without
        // feedback.
        if (code == 5003 || code == 5004) {
            // Request a new token
            ((MainActivity) getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, Contast.CHANNEL);
        } else if (code == 5005) {
            // Show the error screen and close every open activity
            startActivity(new Intent(getActivity(), ErrorActivity.class));
            for (int i = 0; i < myApplication.activityList.size(); i++) {
                myApplication.activityList.get(i).finish();
            }
        }
    }
}
