/*
 * Loads chapter text and the chapter list for the reader, posting forms through one HttpUtils and
 * passing Gson-parsed replies to a ReadingNovelView. Chapter-text requests carry a caller-chosen
 * position that is handed back unchanged with the reply, so the view can match the result to the
 * slot that asked for it. Parse errors, a null reply or an exception in a view callback are
 * printed, and the view then gets no callback.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

import com.normero.yuanqu.bean.NovelCatalogueTotalListBean;
import com.normero.yuanqu.bean.NovelTxtDetailsBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.net.HttpUtils;
import com.google.gson.Gson;

import okhttp3.FormBody;

public class ReadingNovelPresenter {
    ReadingNovelView view;
    Context context;
    private HttpUtils httpUtils;

    public ReadingNovelPresenter(ReadingNovelView view, Context context) {
        this.view = view;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    /**
     * position is final so the anonymous callback can capture it, and it is never sent to the
     * server. Code 200 gives the text, 510 goes to bookClickBookFail with the message and the same
     * position, and any other code goes to fail.
     */
    public void getBookClickBook(String bookId,String chapterId,final int position){
        FormBody body = new FormBody.Builder()
                .add("bookId",bookId)
                .add("chapterId",chapterId)
                .build();
        httpUtils.networkRequest(Contast.BOOK_CLICKBOOKCHAPTER, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    NovelTxtDetailsBean rb = gson.fromJson(result, NovelTxtDetailsBean.class);
                    if (rb.getCode() == 200) {
                        view.bookClickBook(rb,position);
                    } else if(rb.getCode() == 510){
                        view.bookClickBookFail(rb.getMessage(),position);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The ints are turned into decimal text for the form, so pageNo 2 and pageSize 50 go out as
     * "2" and "50". The numbers are not checked here, and zero or negative values are sent as they
     * are.
     */
    public void getBookFindBookChapterList(int pageNo,int pageSize,String bookId){
        FormBody body = new FormBody.Builder()
                .add("pageNo",""+pageNo)
                .add("pageSize",""+pageSize)
                .add("bookId",bookId)
                .build();
        httpUtils.networkRequest(Contast.BOOK_FINDBOOKCHAPTERLIST, body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    NovelCatalogueTotalListBean rb = gson.fromJson(result, NovelCatalogueTotalListBean.class);
                    if (rb.getCode() == 200) {
                        view.bookFindBookChapterList(rb);
                    } else {
                        view.fail(rb.getCode(), rb.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    public interface ReadingNovelView extends BaseView {
        void bookClickBook(NovelTxtDetailsBean rb,int position);
        void bookFindBookChapterList(NovelCatalogueTotalListBean rb);
        void bookClickBookFail(String message,int position);
    }
}
