/*
 * Each method posts one kind of video record to its own endpoint, sending its string arguments as
 * form fields. The methods share one callback shape. On a success response the view's success
 * receives the response data as it is, and on a failure response the view's error receives the
 * server message. On a transport error the view gets the fixed save-failed text. Every view call
 * is guarded by a null check, so requests can run with no view attached. The context and view set
 * in the constructor are shared by all calls.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class VideoAddPresenter {

    private static final String TAG = "IsSurePresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public VideoAddPresenter(Context context, ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * 添加视频
     */
    public void request(String cover, String videoId, String signId, String videoTime, String pic, String id, String trackId, String isDev) {
        // Eight-argument overload: posts to the zhApp add endpoint and, beyond the six-argument
        // overload's fields, also sends id and trackId.
        OkGo.<String>post("https://server.example/api/zhApp/video/add")
                .tag(this)
                .params("signId", signId)
                .params("cover", cover)
                .params("videoId", videoId)
                .params("videoTime", videoTime)
                .params("pic", pic)
                .params("id", id)
                .params("trackId", trackId)
                .params("isDev", isDev)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // Three outcomes can reach the view: success with the data, error with the
                        // server message, or, through onError below, error with the fixed
                        // save-failed text.
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // The data is passed without being mapped to a bean, unlike the
                                // user-info and video-info presenters, so the view has to
                                // interpret it itself.
                                mCallBackView.success(response.getData());
                            }

                        } else if (mCallBackView != null) {
                            mCallBackView.error(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The inherited error handling runs first; the view then gets the fixed
                        // save-failed text rather than any server message.
                        super.onError(response);
                        if (mCallBackView != null) {
                            mCallBackView.error("保存失败");
                        }
                    }
                });
    }

    /**
     * 添加视频
     */
    public void request(String cover, String videoId, String signId, String videoTime, String pic, String isDev) {
        // Six-argument overload: the same fields minus id and trackId, posted to the app add
        // endpoint instead of the zhApp one, so the argument count alone decides which endpoint is
        // hit.
        OkGo.<String>post("https://server.example/api/app/video/add")
                .tag(this)
                .params("signId", signId)
                .params("cover", cover)
                .params("videoId", videoId)
                .params("videoTime", videoTime)
                .params("pic", pic)
                .params("isDev", isDev)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                mCallBackView.success(response.getData());
                            }

                        } else if (mCallBackView != null) {
                            mCallBackView.error(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mCallBackView != null) {
                            mCallBackView.error("保存失败");
                        }
                    }
                });
    }

    /**
     * 添加理论视频
     */
    public void requestTheoryVideo(String cover, String videoId, String signId, String videoTime, String pic, String questionId, String isDev) {
        // Sends questionId in place of the id and trackId of the eight-argument overload, to the
        // theory-video endpoint.
        OkGo.<String>post("https://server.example/api/zhApp/video/addTheoryVideo")
                .tag(this)
                .params("signId", signId)
                .params("cover", cover)
                .params("videoId", videoId)
                .params("videoTime", videoTime)
                .params("pic", pic)
                .params("questionId", questionId)
                .params("isDev", isDev)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                mCallBackView.success(response.getData());
                            }

                        } else if (mCallBackView != null) {
                            mCallBackView.error(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mCallBackView != null) {
                            mCallBackView.error("保存失败");
                        }
                    }
                });
    }

    /**
     * 添加赛事视频
     */
    public void requestMatch(String cover, String videoId, String matchSignId, String stageId, String trackName, String videoTime, String pic) {
        // Sends matchSignId, stageId and trackName instead of signId, and has no isDev field, to
        // the match endpoint.
        OkGo.<String>post("https://server.example/api/matchApi/match/video/videoAdd")
                .tag(this)
                .params("matchSignId", matchSignId)
                .params("stageId", stageId)
                .params("trackName", trackName)
                .params("cover", cover)
                .params("videoId", videoId)
                .params("videoTime", videoTime)
                .params("pic", pic)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // Reports to the view the same way as the other add methods, so a view can
                        // handle every add request with one success and one error path.
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                mCallBackView.success(response.getData());
                            }

                        } else if (mCallBackView != null) {
                            mCallBackView.error(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mCallBackView != null) {
                            mCallBackView.error("保存失败");
                        }
                    }
                });
    }

    /**
     * 添加线下视频
     */
    public void requestOffline(String signId, String cover, String videoId, String videoTime) {
        // The smallest field set of these methods: signId, videoId, cover and videoTime, with no
        // pic or isDev.
        OkGo.<String>post("https://server.example/api/zhApp/video/addOffline")
                .tag(this)
                .params("signId", signId)
                .params("videoId", videoId)
                .params("cover", cover)
                .params("videoTime", videoTime)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                mCallBackView.success(response.getData());
                            }

                        } else if (mCallBackView != null) {
                            mCallBackView.error(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // As in the other methods, a transport error always ends with the
                        // save-failed text when a view is attached.
                        super.onError(response);
                        if (mCallBackView != null) {
                            mCallBackView.error("保存失败");
                        }
                    }
                });
    }
}
