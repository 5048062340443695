/*
 * Handles the comic reader's server calls: recording when reading starts and ends, loading a
 * chapter, and adding the comic to the shelf or removing it. Each method posts a form through this
 * presenter's HttpUtils and parses the reply with Gson. It calls the matching ComicDetailsView
 * method on code 200 and fail otherwise. Chapter loading has a third branch: code 500 goes to
 * getChapterFail instead of fail, and this includes network failures, which HttpUtils turns into
 * code 500 replies. Exceptions from parsing or from the view are printed and dropped.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.ComicDetailsPagerBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class ComicDetailsPresenter {
    ComicDetailsView view;
    Context context;
    private HttpUtils httpUtils;

    public ComicDetailsPresenter(ComicDetailsView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }


    public interface ComicDetailsView extends BaseView {
        void userReadingRecordStart(ResultBean resultBean);
        void userReadingRecordEnd(ResultBean resultBean);
        /**
         * more is not sent to the server; getUserClickOnChapter hands it back unchanged with the
         * chapter reply.
         */
        void userClickOnChapter(ComicDetailsPagerBean comicDetailsPagerBean,int more);
        void comicAddComicCollect(ResultBean resultBean);
        void comicDeleteComicCollect(ResultBean resultBean);
        /**
         * Called only from getUserClickOnChapter, when a chapter reply has code 500.
         */
        void getChapterFail();
    }

    /**
     * 用户开始阅读记录
     */
    public void getUserReadingRecordStart(String comicId) {
        FormBody formBody = new FormBody.Builder()
                .add("comicId", comicId)
                .build();
        httpUtils.networkRequest(Contast.COMIC_USERREADINGRECORDSTART, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        view.userReadingRecordStart(resultBean);
                    }else {
                        view.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                    // A malformed reply is printed here, and the view gets no callback for it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户结束阅读记录
     */
    public void getUserReadingRecordEnd(String recordsId) {
        // The end record is identified by recordsId, not comicId, so the caller must supply the id
        // it holds for the record being closed.
        FormBody formBody = new FormBody.Builder()
                .add("recordsId", recordsId)
                .build();
        httpUtils.networkRequest(Contast.COMIC_USERREADINGRECORDEND, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        view.userReadingRecordEnd(resultBean);
                    }else {
                        view.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户点击章节
     * @param comicId
     * @param chapterId
     */
    public void getUserClickOnChapter(String comicId,String chapterId,int more) {
        // comicId and chapterId are the only fields; the int more stays local to the callback.
        FormBody formBody = new FormBody.Builder()
                .add("comicId", comicId)
                .add("chapterId", chapterId)
                .build();
        httpUtils.networkRequest(Contast.COMIC_USERCLICKONCHAPTER, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ComicDetailsPagerBean comicDetailsPagerBean = new Gson().fromJson(string, ComicDetailsPagerBean.class);
                    if (comicDetailsPagerBean.getCode() == 200) {
                        view.userClickOnChapter(comicDetailsPagerBean,more);
                    } else if (comicDetailsPagerBean.getCode() == 500) {
                        view.getChapterFail();
                    }
                    else{
                        view.fail(comicDetailsPagerBean.getCode(), comicDetailsPagerBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 用户加入书架
     */
    public void getComicAddComicCollect(String comicId) {
        FormBody formBody = new FormBody.Builder()
                .add("comicId", comicId)
                .build();
        // Same endpoint and form as ComicContentPresenter.getComicAddComicCollect; only the view
        // method called on success differs.
        httpUtils.networkRequest(Contast.COMIC_ADDCOMICCOLLECT, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        view.comicAddComicCollect(resultBean);
                    }else {
                        view.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户删除书架
     */
    public void getComicDeleteComicCollect(String comicIdList) {
        FormBody formBody = new FormBody.Builder()
                .add("comicIdList", comicIdList)
                .build();
        // As in ComicContentPresenter, comicIdList is sent as a single field without being split
        // or checked.
        httpUtils.networkRequest(Contast.COMIC_DELETECOMICCOLLECT, formBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String string) {
                try {
                    ResultBean resultBean = new Gson().fromJson(string, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        view.comicDeleteComicCollect(resultBean);
                    }else {
                        view.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
