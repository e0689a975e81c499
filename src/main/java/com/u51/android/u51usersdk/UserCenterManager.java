/*
 * Runs account-management actions for a host Activity: binding third-party accounts, unbinding
 * WeChat, uploading a picked image, checking the login token, and routing into password setup
 * after a risk check. The constructor initializes AppContext and registers either the bind-mode or
 * the verify-mode callbacks on the shared EventCenter. It then creates the RiskVerifyHelper that
 * onActivityResult later feeds. In bind mode the third-party callbacks build a request body and
 * call bindSina, bindQq or bindWeChat; in verify mode they only post a LoginResult on the
 * EventBus. Each network Observable is composed with ErrorHandlingTransformer, which receives this
 * object as SubscriptionHost, and most are subscribed with a ProgressSubscriber built on the
 * activity.
 */
package com.u51.android.u51usersdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.esafirm.imagepicker.model.Image;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.base.BaseUserCenterActivity;
import com.u51.android.u51usersdk.log.EventCode;
import com.u51.android.u51usersdk.log.PageCode;
import com.u51.android.u51usersdk.model.bean.bind.v2.SnsAccountType;
import com.u51.android.u51usersdk.model.bean.login.TokenState;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.mobile.BindU51Dialog;
import com.u51.android.u51usersdk.ui.pwd.ModifyPwdActivity;
import com.u51.android.u51usersdk.ui.pwd.SetPwdActivity;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHelper;
import com.u51.android.widget.GestureRecyclerListener;

import account.ImageUploadRequest;
import account.PasswordCheckRequest;
import app.event.EventCenter;
import com.u51.android.eventbus.EventBus;
import app.event.LoginParams;
import app.base.ApiResponse;
import app.base.ErrorCallback;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.base.SubscriptionHost;
import app.base.UiSubscriber;
import app.account.bind.BindHelper;
import app.account.bind.QqBindHelper;
import app.account.bind.SinaBindHelper;
import app.account.bind.WeChatBindHelper;
import app.account.bind.WeChatUnbinder;
import app.core.AppContext;
import app.model.LoginResult;
import app.model.TokenInvalidEvent;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import app.helpers.DialogStyler;
import app.helpers.SocialAppOpener;
import app.helpers.ToastHelper;
import app.appctx.LoggerManager;
import model.AccessTokenBody;
import model.TokenResult;
import model.UnbindResult;
import model.VerifyCodeBody;
import com.esafirm.imagepicker.features.ImagePicker;
import risk.check.OnlineRiskQuery;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import user.sdk.UserSession;
import app.share.AuthCallback;
import app.share.SocialLogin;
import app.ui.ListBottomSheet;
import app.token.TokenStateChecker;
import app.token.TokenValidator;
import user.model.AccountHolder;
import app.json.DialogHelper;
import app.json.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对外提供类
 */
public class UserCenterManager implements SubscriptionHost {

    /**
     * Chosen in the constructor to decide which handlers go onto EventCenter: Bind installs the
     * handlers that bind accounts, and Verify installs the ones that only post login results.
     */
    public enum OP_TYPE {
        Bind,
        Verify
    }

    /**
     * Created last in the constructor. onActivityResult forwards every result to it before
     * checking for a picked image, and verifyRisk drives it when the server answers with result
     * code 2.
     */
    public RiskVerifyHelper riskVerifyHelper;

    /**
     * Filled only through addSubscription, the SubscriptionHost method; this object is passed as
     * host to every ErrorHandlingTransformer in this class.
     */
    public CompositeSubscription presenter = new CompositeSubscription();
    /**
     * Used for dialogs, progress subscribers, started activities and the social login calls; it is
     * assigned in the constructor.
     */
    public Activity activity;
    /**
     * Assigned by bindMobile, changeMobile and unbindMobile just before each starts its login
     * flow.
     */
    public String mobile;

    /**
     * Maps each of the five unbind title strings to the confirmation message that showUnbindDialog
     * displays under that title.
     */
    public static final Map<Integer, Integer> unbindAlertMessages = new HashMap<>();

    static {
        unbindAlertMessages.put(R.string.u51_user_unbind_mobile, R.string.u51_user_unbind_mobile_alert);
        unbindAlertMessages.put(R.string.u51_user_unbind_qq, R.string.u51_user_unbind_qq_alert);
        unbindAlertMessages.put(R.string.u51_user_unbind_we_chat, R.string.u51_user_unbind_we_chat_alert);
        unbindAlertMessages.put(R.string.u51_user_unbind_sina, R.string.u51_user_unbind_sina_alert);
        unbindAlertMessages.put(R.string.u51_user_unbind_u51, R.string.u51_user_unbind_u51_alert);
    }

    /**
     * Keyed by the unbind type string from UnbindResult; for example "weixin" selects the WeChat
     * success toast. showUnbindResult looks it up after every successful unbind.
     */
    public static final Map<String, Integer> unbindSuccessMessages = new HashMap<>();

    static {
        unbindSuccessMessages.put("qq", R.string.u51_user_unbind_qq_success);
        unbindSuccessMessages.put("mobile", R.string.u51_user_unbind_mobile_success);
        unbindSuccessMessages.put("sina", R.string.u51_user_unbind_sina_success);
        unbindSuccessMessages.put("weixin", R.string.u51_user_unbind_we_chat_success);
        unbindSuccessMessages.put("u51", R.string.u51_user_unbind_u51_success);
    }

    /**
     * 解除绑定时弹窗让用户确认
     *
     * @param titleResId 标题
     * @param onConfirm  确认后的回调
     */
    public final void showUnbindDialog(@StringRes int titleResId, final DialogInterface.OnClickListener onConfirm) {
        // titleResId must be one of the five keys of unbindAlertMessages; for any other id, get
        // returns null and the unboxing to int throws NullPointerException before any dialog is
        // built.
        int messageResId = unbindAlertMessages.get(titleResId);
        //构建Dialog
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setNegativeButton(R.string.u51_user_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first and then calls onConfirm, so the confirmation dialog is
                        // already closed when the callback starts its work; a null onConfirm just
                        // closes the dialog.
                        dialog.dismiss();
                        //回调
                        if (onConfirm != null) {
                            onConfirm.onClick(dialog, which);
                        }
                    }
                })
                .create();
        //设置Dialog
        DialogStyler.applyDialogStyle(dialog);
        //展示Dialog
        DialogHelper.show(dialog);
    }


    /**
     * 构造函数
     */
    public UserCenterManager(Activity activity) {
        // Defaults to bind mode, so the third-party callbacks bind accounts rather than post login
        // results.
        this(activity, OP_TYPE.Bind);
    }

    /**
     * 构造函数
     */
    public UserCenterManager(Activity activity, @NonNull OP_TYPE opType) {
        // AppContext is initialized before any listener or the risk helper is set up.
        this.activity = activity;
        //初始化app上下文
        AppContext.init(activity);

        //注册相应类型的监听
        if (opType == OP_TYPE.Bind) {
            registerBindListeners();
        } else if (opType == OP_TYPE.Verify) {
            registerVerifyListeners();
        }

        //风控组件
        riskVerifyHelper = new RiskVerifyHelper(activity);
    }

    /**
     * Installs the bind handlers: the Sina login info, the QQ string result and the WeChat token
     * each lead to the matching bind method.
     */
    public final void registerBindListeners() {
        //设置三方帐号绑定的回调
        EventCenter.getInstance().setLoginInfoCallback(sinaCallback);
        EventCenter.getInstance().setStringCallback(qqCallback);
        EventCenter.getInstance().setTokenCallback(weChatCallback);
    }

    /**
     * Builds an AccessTokenBody from the phone value of the Sina login info. With FeatureFlags
     * enabled it sets bindOperation to 0 and bindOptimized to 1 first; otherwise it sends the body
     * with neither set.
     */
    public EventCenter.LoginInfoListener sinaCallback = new EventCenter.LoginInfoListener() {
        @Override
        public void onLoginInfo(LoginParams loginParams) {
            final AccessTokenBody args = new AccessTokenBody(loginParams.getPhone());
            if (FeatureFlags.isEnabled()) {
                args.setBindOperation(0);
                args.setBindOptimized(1);
                bindSina(args);
            } else {
                bindSina(args);
            }
        }
    };

    /**
     * Gives the manager itself as SubscriptionHost, which also works inside anonymous classes,
     * where this would name the inner object.
     */
    public final SubscriptionHost getSelf() {
        return this;
    }

    /**
     * Builds a new SinaBindHelper on every attempt. Both its login-submit listener and its bind
     * listener call bindSina again with the same body, so each retry repeats the whole request
     * with a new helper; the entered username and password are not used here.
     */
    public final void bindSina(final AccessTokenBody accessTokenBody) {
        SinaBindHelper helper = new SinaBindHelper(accessTokenBody);
        helper.setActivity(activity);
        helper.setLoginListener(new BindU51Dialog.BindSubmitListener() {
            @Override
            public void onSubmit(String username, String password) {
                bindSina(accessTokenBody);
            }
        });
        helper.setBindListener(new BindHelper.OnBindListener() {
            @Override
            public void onBind() {
                bindSina(accessTokenBody);
            }
        });
        final SinaBindHelper finalHelper = helper;
        // Errors go to this helper's handleBindError. A result whose isChange is true shows the
        // change-success toast, and any other result shows the bind-success toast.
        finalHelper.bindSina2()
                .compose(new ErrorHandlingTransformer<TokenResult>(getSelf(), new ErrorCallback() {
                    @Override
                    public void onError(BaseHttpException exception) {
                        finalHelper.handleBindError(exception);
                    }
                }))
                .subscribe(new ProgressSubscriber<TokenResult>(activity, R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(TokenResult result) {
                        ToastHelper.showToastResId(result.isChange() ? R.string.u51_user_change_sina_success : R.string.u51_user_bind_sina_success);
                    }
                });
    }

    /**
     * The QQ result string itself becomes the AccessTokenBody; the FeatureFlags branch sets the
     * same two values as the Sina path.
     */
    public EventCenter.ResultStringListener qqCallback = new EventCenter.ResultStringListener() {
        @Override
        public void onResult(String result) {
            final AccessTokenBody args = new AccessTokenBody(result);
            if (FeatureFlags.isEnabled()) {
                args.setBindOperation(0);
                args.setBindOptimized(1);
                bindQq(args);
            } else {
                bindQq(args);
            }
        }
    };

    /**
     * Same retry pattern as bindSina: a new QqBindHelper on each attempt, with both listeners
     * resending the unchanged body.
     */
    public final void bindQq(final AccessTokenBody accessTokenBody) {
        QqBindHelper helper = new QqBindHelper(accessTokenBody);
        helper.setLoginListener(new BindU51Dialog.BindSubmitListener() {
            @Override
            public void onSubmit(String username, String password) {
                bindQq(accessTokenBody);
            }
        });
        helper.setBindListener(new BindHelper.OnBindListener() {
            @Override
            public void onBind() {
                bindQq(accessTokenBody);
            }
        });
        helper.setActivity(activity);
        final QqBindHelper finalHelper = helper;
        finalHelper.bindQq().compose(new ErrorHandlingTransformer<TokenResult>(getSelf(), new ErrorCallback() {
            @Override
            public void onError(BaseHttpException exception) {
                finalHelper.handleBindError(exception);
            }
        }))
                .subscribe(new ProgressSubscriber<TokenResult>(activity, R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(TokenResult result) {
                        ToastHelper.showToastResId(result.isChange() ? R.string.u51_user_change_qq_success : R.string.u51_user_bind_qq_success);
                    }
                });
    }

    /**
     * Wraps the WeChat token in a VerifyCodeBody rather than an AccessTokenBody, and sets the same
     * two values when FeatureFlags is enabled.
     */
    public EventCenter.TokenListener weChatCallback = new EventCenter.TokenListener() {
        @Override
        public void onToken(String result) {
            final VerifyCodeBody args = new VerifyCodeBody(result);
            if (FeatureFlags.isEnabled()) {
                args.setBindOptimized(1);
                args.setBindOperation(0);
                bindWeChat(args);
            } else {
                bindWeChat(args);
            }
        }
    };

    /**
     * Unlike the other two binds, a login submit writes the entered username and password into
     * args before retrying. Because the same args object is reused across retries, those values
     * stay on it for every later attempt.
     */
    public final void bindWeChat(final VerifyCodeBody args) {
        WeChatBindHelper helper = new WeChatBindHelper(args);
        helper.setActivity(activity);
        helper.setLoginListener(new BindU51Dialog.BindSubmitListener() {
            @Override
            public void onSubmit(String username, String password) {
                args.setUsername(username);
                args.setUsernamePassword(password);
                bindWeChat(args);
            }
        });
        helper.setBindListener(new BindHelper.OnBindListener() {
            @Override
            public void onBind() {
                bindWeChat(args);
            }
        });

        final WeChatBindHelper finalHelper = helper;
        finalHelper.bindWeChat2()
                .compose(new ErrorHandlingTransformer<TokenResult>(getSelf(), new ErrorCallback() {
                    @Override
                    public void onError(BaseHttpException exception) {
                        finalHelper.handleBindError(exception);
                    }
                }))
                .subscribe(new ProgressSubscriber<TokenResult>(activity, R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(TokenResult result) {
                        ToastHelper.showToastResId(result.isChange() ? R.string.u51_user_change_we_chat_success : R.string.u51_user_bind_we_chat_success);
                    }
                });
    }

    /**
     * 返回image picker的结果
     */
    public final Image getPickedImage(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 2200 that came back RESULT_OK with a non-null Intent is
        // read. Anything else yields null, which handlePickedImage treats as no image.
        if (requestCode == 2200 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = ImagePicker.getImages(data);
            // Only the first picked image is returned.
            return ListUtil.getItem(images, 0);
        }
        return null;
    }

    /**
     * The risk helper sees each result first, then the image check runs. The image check ignores
     * every request code except 2200.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        riskVerifyHelper.handleActivityResult(requestCode, resultCode, data);

        //处理选择图片结果
        handlePickedImage(requestCode, resultCode, data);
    }

    /**
     * Uploads the picked image by its file path when one was returned; with no image, no request
     * is made.
     */
    public final void handlePickedImage(int requestCode, int resultCode, Intent data) {
        Image image = getPickedImage(requestCode, resultCode, data);
        if (image != null) {
            new ImageUploadRequest(image.getPath()).upload()
                    .compose(new ErrorHandlingTransformer<AccountHolder>(getSelf()))
                    .subscribe(new ProgressSubscriber<AccountHolder>(activity, R.string.u51_user_submit_data) {
                        @Override
                        public void onResult(AccountHolder holder) {

                        }
                    });
        }
    }

    /**
     * Expects the string array to have at least two entries. Only the first two are shown, paired
     * in order with the change and unbind icons; an array with fewer entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void showArrayDialog(@ArrayRes int arrayId, final GestureRecyclerListener.ItemTapListener listener) {
        String[] labels = activity.getResources().getStringArray(arrayId);
        int[] icons = new int[]{
                R.drawable.u51_user_bind_info_change,
                R.drawable.u51_user_bind_info_unbind
        };
        List<ListBottomSheet.ListItem> items = new ArrayList<>();
        items.add(new ListBottomSheet.ListItem(labels[0], icons[0]));
        items.add(new ListBottomSheet.ListItem(labels[1], icons[1]));
        ListBottomSheet dialog = new ListBottomSheet(activity)
                .setItems(items)
                .setOnItemClickListener(new GestureRecyclerListener.ItemTapListener() {
                    @Override
                    public void onSingleTap(View view, int position) {
                        listener.onSingleTap(view, position);
                    }

                    @Override
                    public void onLongPress(View view, int position) {
                    }
                });
        dialog.show();
    }

    /**
     * 展示unbind结果
     *
     * @param unbindResult unbind结果
     */
    public final void showUnbindResult(UnbindResult unbindResult) {
        //unbind后提示
        ToastHelper.showToastResId(unbindSuccessMessages.get(unbindResult.getUnBindType()));
        // Stops after the toast unless isUnBindSelf is true. In that case a non-cancelable alert
        // follows, and its OK button opens the login screen.
        if (!unbindResult.isUnBindSelf()) {
            return;
        }
        //构建Dialog
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.u51_user_alert)
                .setMessage(R.string.u51_user_unbind_yourself)
                .setCancelable(false)
                .setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountNavigator.openLogin(activity);
                    }
                }).create();
        //设置Dialog
        DialogStyler.applyDialogStyle(dialog);
        //展示Dialog
        DialogHelper.show(dialog);
    }

    /**
     * The unbind request is created only after the user confirms in showUnbindDialog, and its
     * success is reported through showUnbindResult.
     */
    public final void unbindWeChat() {
        //提示用户是否要unbind
        showUnbindDialog(R.string.u51_user_unbind_we_chat, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final WeChatUnbinder unbinder = new WeChatUnbinder();
                unbinder.unbindWeChat()
                        .compose(new ErrorHandlingTransformer<UnbindResult>(getSelf()))
                        .subscribe(new ProgressSubscriber<UnbindResult>(activity, R.string.u51_user_unbind_loading) {
                            @Override
                            public void onResult(UnbindResult unbindResult) {
                                showUnbindResult(unbindResult);
                            }
                        });
            }
        });
    }

    /**
     * If WeChat is bound, a two-item sheet appears: position 0 logs E2725 and runs
     * startUnbindMobile, and position 1 logs E2724 and runs unbindWeChat. Otherwise E2723 is
     * logged and startUnbindMobile runs at once.
     */
    public void showManageDialog() {
        if (UserSession.isWeChatBound()) {
            showArrayDialog(R.array.u51_user_manage_we_chat_list, new GestureRecyclerListener.ItemTapListener() {
                @Override
                public void onSingleTap(View view, int position) {
                    if (position == 0) {
                        LoggerManager.getInstance().logEventPage(PageCode.P664.name(), EventCode.E2725.name());
                        startUnbindMobile();
                    } else if (position == 1) {
                        LoggerManager.getInstance().logEventPage(PageCode.P664.name(), EventCode.E2724.name());
                        unbindWeChat();
                    }
                }

                @Override
                public void onLongPress(View view, int position) {

                }
            });
        } else {
            LoggerManager.getInstance().logEventPage(PageCode.P664.name(), EventCode.E2723.name());
            startUnbindMobile();
        }
    }

    /**
     * Two paths lead to the token-invalid dialog. One is an HTTP 401 error, which also posts
     * TokenInvalidEvent on the EventBus first; the other is a delivered response whose isSuccess
     * is false. Other status codes and a null response get no handling in this method.
     */
    public void checkLoginState() {
        new TokenValidator().validate()
                .compose(
                        new ErrorHandlingTransformer<ApiResponse>(
                                this,
                                new ErrorCallback() {
                                    @Override
                                    public void onError(BaseHttpException exception) {
                                        if (exception.getHttpStatusCode() == 401) {
                                            EventBus.getInstance().post(new TokenInvalidEvent());
                                            showTokenInvalidDialog();
                                        }
                                    }
                                }
                        )
                )
                .subscribe(new UiSubscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        super.onNext(apiResponse);
                        if (apiResponse != null) {
                            if (!apiResponse.isSuccess()) {
                                showTokenInvalidDialog();
                            }
                        }
                    }
                });
    }

    /**
     * token失效弹窗提示
     */
    public void showTokenInvalidDialog() {
        // Non-cancelable, so the user must press OK; OK clears the stored user info and then opens
        // the login screen.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.u51_user_alert);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(R.string.u51_user_token_invalid);
        dialogBuilder.setPositiveButton(R.string.u51_user_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserSession.clearUserInfo();
                AccountNavigator.openLogin(activity);
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        DialogStyler.applyDialogStyle(dialog);
        dialog.show();
    }

    /**
     * Runs the password check, then a risk query: true queries with 4, false with 7. Example: the
     * check returns false, query 7 answers resultCode 0 and operationType 7, so SetPwdActivity
     * starts with the response's ticket.
     */
    public void verifyRisk() {
        new PasswordCheckRequest().check().flatMap(new Func1<Boolean, Observable<RiskResponseV2>>() {
            @Override
            public Observable<RiskResponseV2> call(Boolean aBoolean) {
                return aBoolean ? new OnlineRiskQuery(4).query() : new OnlineRiskQuery(7).query();
            }
        }).compose(new ErrorHandlingTransformer<RiskResponseV2>(getSelf())).subscribe(new ProgressSubscriber<RiskResponseV2>(activity, R.string.u51_user_risk_loading) {
            @Override
            public void onResult(final RiskResponseV2 responseV2) {
                // Result code 2 needs verification. The helper gets a callback and business type
                // 6, and once verified it opens the same activity choice, but with the ticket from
                // the verification result.
                if (responseV2.getResultCode() == 2) {//需要风控验证
                    riskVerifyHelper.setResultCallback(new RiskVerifyHelper.ResultCallback() {
                        @Override
                        public void onVerified(RiskResult result) {
                            Intent serviceIntent = new Intent(activity, ModifyPwdActivity.class);
                            // Operation type 7 selects SetPwdActivity; every other value keeps
                            // ModifyPwdActivity. The same rule repeats in the result-code-0 branch
                            // below.
                            if (responseV2.getOperationType() == 7) {
                                serviceIntent = new Intent(activity, SetPwdActivity.class);
                            }
                            serviceIntent.putExtra("ticket", result.getTicket());
                            activity.startActivity(serviceIntent);
                            BaseUserCenterActivity.overrideEnterTransition(activity);
                        }
                    });
                    // The callback and business type are set before startVerifyForResult, so both
                    // are in place when verification starts.
                    riskVerifyHelper.setBusinessType(6);
                    riskVerifyHelper.startVerifyForResult(responseV2);
                } else if (responseV2.getResultCode() == 0) {//判定不需要风控验证
                    Intent serviceIntent = new Intent(activity, ModifyPwdActivity.class);
                    if (responseV2.getOperationType() == 7) {
                        serviceIntent = new Intent(activity, SetPwdActivity.class);
                    }
                    serviceIntent.putExtra("ticket", responseV2.getTicket());
                    activity.startActivity(serviceIntent);
                    BaseUserCenterActivity.overrideEnterTransition(activity);
                } else {
                    ToastHelper.showToast(responseV2.getErrorMsg());
                }
            }
        });
    }

    /**
     * Verify-mode handlers post the received value together with its account type instead of
     * binding anything.
     */
    public EventCenter.ResultStringListener qqLoginCallback = new EventCenter.ResultStringListener() {
        @Override
        public void onResult(String result) {
            postLoginEvent(SnsAccountType.QQ.getType(), result);
        }
    };

    public EventCenter.TokenListener weChatLoginCallback = new EventCenter.TokenListener() {
        @Override
        public void onToken(String result) {
            postLoginEvent(SnsAccountType.WEIXIN.getType(), result);
        }
    };

    /**
     * The Sina handler sends the phone value from LoginParams as the token.
     */
    public EventCenter.LoginInfoListener sinaLoginCallback = new EventCenter.LoginInfoListener() {
        @Override
        public void onLoginInfo(LoginParams loginInfo) {
            postLoginEvent(SnsAccountType.SINA.getType(), loginInfo.getPhone());
        }
    };

    /**
     * Starts a QQ login and opens the QQ app when the login reports failure. bindMobile does the
     * same after storing the number.
     */
    public void startBindMobile() {
        SocialLogin.loginQQWithCallback(activity, new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openQq();
            }
        });
    }

    /**
     * Starts a Weibo login and opens the Weibo app on failure. changeMobile does the same after
     * storing the number.
     */
    public void startChangeMobile() {
        SocialLogin.loginWeiboWithCallback(activity, new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openWeibo();
            }
        });
    }

    /**
     * Starts a WeChat login and opens the WeChat app on failure. showManageDialog reaches this
     * method both with and without WeChat bound.
     */
    public void startUnbindMobile() {
        SocialLogin.loginWeixinWithCallback(activity, new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openWechat();
            }
        });
    }

    /**
     * Stores the number and then behaves exactly as startBindMobile; changeMobile and unbindMobile
     * follow the same pattern for their logins.
     */
    public void bindMobile(String mobile) {
        this.mobile = mobile;
        SocialLogin.loginQQWithCallback(activity, new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openQq();
            }
        });
    }

    public void changeMobile(String mobile) {
        this.mobile = mobile;
        SocialLogin.loginWeiboWithCallback(activity, new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openWeibo();
            }
        });
    }

    public void unbindMobile(String mobile) {
        this.mobile = mobile;
        SocialLogin.loginWeixinWithCallback(activity, new AuthCallback() {
            @Override
            public void onFailure() {
                SocialAppOpener.openWechat();
            }
        });
    }

    /**
     * Installs the verify-mode handlers through the same three EventCenter setters that
     * registerBindListeners uses.
     */
    public final void registerVerifyListeners() {
        EventCenter.getInstance().setLoginInfoCallback(sinaLoginCallback);
        EventCenter.getInstance().setStringCallback(qqLoginCallback);
        EventCenter.getInstance().setTokenCallback(weChatLoginCallback);
    }

    /**
     * Posts a LoginResult carrying the account type and token on the shared EventBus.
     */
    public final void postLoginEvent(int accountType, String token) {
        EventBus.getInstance().post(new LoginResult(accountType, token));
    }

    /**
     * SubscriptionHost hook: every subscriber passed in is added to presenter.
     */
    @Override
    public void addSubscription(Subscriber subscription) {
        presenter.add(subscription);
    }

    /**
     * Runs the same password check that verifyRisk starts with, but without any risk query after
     * it.
     */
    public void checkBindStatus() {
        new PasswordCheckRequest().check()
                .compose(new ErrorHandlingTransformer<Boolean>(this))
                .subscribe(new UiSubscriber<Boolean>() {
                });
    }

    /**
     * 刷新登录状态
     */
    public void refreshToken() {
        // Errors are given a callback with an empty body, and a received state goes only to the
        // base UiSubscriber.onNext.
        new TokenStateChecker().checkState()
                .compose(new ErrorHandlingTransformer<TokenState>(this, new ErrorCallback() {
                    @Override
                    public void onError(BaseHttpException exception) {
                    }
                }))
                .subscribe(new UiSubscriber<TokenState>() {
                    @Override
                    public void onNext(TokenState tokenState) {
                        super.onNext(tokenState);
                    }
                });
    }

}
