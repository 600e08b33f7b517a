/*
 * Logs a user in through the user model and, on success, caches the session and builds the
 * permission lookup before telling the view. The cached entries and the permission map are written
 * before loginSuccess, so the next screen can read them as soon as it opens.
 */
package com.jalroza.huoban.ui.user.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.Permission;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.model.impl.UserModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.user.presenter.ILoginPresenter;
import com.jalroza.huoban.ui.user.view.ILoginView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenterImpl extends BasePresenter<ILoginView> implements ILoginPresenter {
    private IUserModel mModel;

    public LoginPresenterImpl() {
        mModel = new UserModelImpl();
    }

    @Override
    public void login(final String bizUserId, final String userName, final String password, String enterpriseOrPersonal) {
        mModel.login(bizUserId, userName, password, enterpriseOrPersonal, new DataCallback<User>() {
            @Override
            public void onSuccess(User data) {
                if (mView == null) return;
                if (data != null) {
                    // The whole User is stored as JSON under "user". Next come the entered login
                    // fields, then the server-issued business user id, token and operator type,
                    // and push_num is reset to 0. Each put is committed at once.
                    BaseApplication.mCacheEditor.putString("user", JSON.toJSONString(data)).commit();
                    BaseApplication.mCacheEditor.putString("login_companyCode", bizUserId).commit();
                    BaseApplication.mCacheEditor.putString("login_userName", userName).commit();
                    BaseApplication.mCacheEditor.putString("login_password", password).commit();

                    BaseApplication.mCacheEditor.putString("biz_user_id", data.getBizUserId()).commit();
                    BaseApplication.mCacheEditor.putInt("push_num",0).commit();
                    BaseApplication.mCacheEditor.putString("app_token", data.getToken()).commit();
                    BaseApplication.mCacheEditor.putInt("operator_type", data.getOperatorType()).commit();
                    // 角色权限保存
                    List<Permission> ls = data.getSystemResourcesList();
                    // Permissions are indexed by their mark, so if two share a mark, the later one
                    // in the list replaces the earlier. A null or empty list skips setPermission
                    // entirely.
                    if (ls != null && ls.size() > 0) {
                        Map<String, Permission> permissionMap = new HashMap<>();
                        for (Permission p : ls) {
                            permissionMap.put(p.getMark(), p);
                        }
                        PermissionManager.instance().setPermission(permissionMap);
                    }
                    mView.loginSuccess(data.getBizUserId());
                } else {
                    mView.loadErr(true, "登录失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.loadErr(true, msg);
                }
            }
        });
    }
}
