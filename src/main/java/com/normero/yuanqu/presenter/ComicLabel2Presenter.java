/*
 * Loads the four parts of a comic home page: banner, ranking charts, modules and a paged waterfall
 * list. The presenter holds no per-page state, so one instance can serve any type and a subclass
 * reuses all four calls unchanged. Each reply is parsed with Gson into its own bean and goes to
 * its own view method when code is 200, otherwise to fail. The four calls are independent and may
 * complete in any order.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicBinnerListBean;
import com.normero.yuanqu.bean.ComicChartListBean;
import com.normero.yuanqu.bean.ComicModuleListBean;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

/**
 * Presenter of the girls' comic home page: banner, charts, modules and the paged waterfall, each
 * asked for with the page's type.
 */
public class ComicLabel2Presenter {
    Comiclabel2View view;
    Context context;
    private HttpUtils httpUtils;

    public ComicLabel2Presenter(Comiclabel2View view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * Unlike the other presenters' paged calls, this one takes pageNo and pageSize as strings, so
     * they are sent exactly as the caller formats them, with no conversion or check.
     */
    public void getHomeWaterFallFlow(String type, String pageNo, String pageSize) {
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .add("pageNo", pageNo)
                .add("pageSize", pageSize)
                .build();
        // Replies for every page go to the same homeWaterFallFlow, so a screen that loads page 2
        // before page 1 has returned must order or discard the replies itself.
        httpUtils.networkRequest(Contast.COMIC_HOME_WATERFALLFLOW, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ComicTotalListBean rb = new Gson().fromJson(result, ComicTotalListBean.class);
                    if (rb.getCode() == 200) {
                        view.homeWaterFallFlow(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getHomeRotatingData(String type) {
        // Banner, charts and modules each send only type, so their form bodies are identical and
        // differ only in endpoint.
        FormBody body = new FormBody.Builder().add("type", type).build();
        httpUtils.networkRequest(Contast.COMIC_HOME_ROTATINGDATA, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ComicBinnerListBean rb = new Gson().fromJson(result, ComicBinnerListBean.class);
                    if (rb.getCode() == 200) {
                        view.homeRotatingData(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getHomeMangaRankingList(String type) {
        FormBody body = new FormBody.Builder().add("type", type).build();
        httpUtils.networkRequest(Contast.COMIC_HOME_MANGERANKINGLIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Gson ignores keys a bean lacks and leaves missing ones at their defaults, so
                    // pairing an endpoint with the wrong bean may give an empty result rather than
                    // an error.
                    ComicChartListBean rb = new Gson().fromJson(result, ComicChartListBean.class);
                    if (rb.getCode() == 200) {
                        view.homeMangaRankingList(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getHomeModuleData(String type) {
        FormBody body = new FormBody.Builder().add("type", type).build();
        httpUtils.networkRequest(Contast.COMIC_HOME_MODULEDATA, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ComicModuleListBean rb = new Gson().fromJson(result, ComicModuleListBean.class);
                    if (rb.getCode() == 200) {
                        view.homeModuleData(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    // As in every call here, a parse failure or a throw inside the view handler is
                    // printed and dropped, so the part of the page it served stays unfilled.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented for both home pages; ComicLabel3Presenter's view extends it, so the same four
     * callbacks serve the boys' page.
     */
    public interface Comiclabel2View extends BaseView {
        void homeRotatingData(ComicBinnerListBean bean);

        void homeMangaRankingList(ComicChartListBean bean);

        void homeModuleData(ComicModuleListBean bean);

        void homeWaterFallFlow(ComicTotalListBean bean);
    }
}
