/*
 * Wraps the account calls (login, logout, registration, check codes, profile and passwords) in
 * static methods. Each builds a parameter map keyed by "method", posts it to GlbConstant.path with
 * WebUtils.sendRequest, and reports back through a callback interface. Passwords go through
 * DesUtil.encrypt before they enter the map. The reply's "code" field picks the path: zero goes to
 * Success, and any other code, or NetFail, goes to Fail with CodeManager text. Login hands the
 * reply's sessionId string to Success; Logout, UserInfo, UpdatePwd and UpdUser each take a session
 * string that they send as sessionId.
 */
package com.ixsatix.hibitat.Business;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.domain.User;
import com.ixsatix.hibitat.minterface.DomainInterface;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.WebUtils;
import com.ixsatix.hibitat.utils.passwd.DesUtil;

import java.util.HashMap;
import java.util.Map;

public class UserLogic {


    /**
     * 登陆系统
     */
    public static void Login(String phone, String password, final StringInterface myinterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.login);
        map.put("phone", phone);
        // If encryption throws, the error is only logged and the request still goes out, with no
        // "password" key in the map.
        try {
            // The plain password never enters the map; only the DesUtil output is sent.
            String passwd = DesUtil.encrypt(password);
            map.put("password", passwd);
        } catch (Exception e) {
            Log.v("qin", "加密失败.");
        }

        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                // the response carries the session id, so only the code is logged
                Log.v("qin","登录信息:"+object.getString("code"));
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // The session id is read from result.sessionId and is the only value from the
                    // body passed to Success.
                    String session = object.getJSONObject("result").getString("sessionId");
                    myinterface.Success(session);
                } else {
                    myinterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                // Uses the same -1 lookup as every other method here, so login failures from the
                // network and from the server both arrive through Fail.
                myinterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });

    }

    /**
     * 退出系统
     */
    public static void Logout(String session, final StringInterface minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.logout);
        // The session string is sent as given; nothing is cleared locally on success.
        map.put("sessionId", session);
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                Log.v("qin","登出系统:"+object.toJSONString());
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // Passes the CodeManager.Success constant instead of getCodeMessage(0), which
                    // CheckCode and UpdatePwd use.
                    minterface.Success(CodeManager.Success);
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }

    /**
     * 注册系统
     */
    public static void Register(String phone, String passwd, final StringInterface minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.regist);
        map.put("phone", phone);
        // On encryption failure the stack trace is printed and the registration request is still
        // sent, without a password field.
        try {
            String pwd=DesUtil.encrypt(passwd);
            map.put("password", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    minterface.Success(CodeManager.Success);
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });

    }

    /**
     * 获取验证码
     */
    public static void getCode(String phone, final StringInterface minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.getCheckCode);
        // Only the phone number is sent. Success receives the CodeManager.Success constant, and no
        // code value from the reply is handed back.
        map.put("phone", phone);
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    minterface.Success(CodeManager.Success);
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });

    }

    /**
     * 验证验证码
     */
    public static void CheckCode(String phone, String code, final StringInterface minterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.validCheckCode);
        map.put("phone", phone);
        // Phone and code are put together in the same request; both are sent even when null.
        map.put("code", code);

        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                Log.v("qin","验证码的返回值:"+object.toJSONString());
                // This local int named code shadows the String parameter code. The parameter was
                // already put into the map above, so it is not needed past this point.
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    minterface.Success(CodeManager.getCodeMessage(code));
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }

    /**
     * 获取用户信息
     */
    public static void UserInfo(String session, final DomainInterface<User> myinterface) {
        Map<String, String> map = new HashMap<>();
        map.put("method", GlbConstant.userinfo);
        map.put("sessionId", session);
        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // The profile is read from result.user and bound to User. No null check
                    // follows, so Success gets whatever fastjson returns.
                    JSONObject userObj = object.getJSONObject("result").getJSONObject("user");
                    User user = JSON.parseObject(userObj.toJSONString(), User.class);
                    myinterface.Success(user);
                } else {
                    myinterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                myinterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }

    /**
     * 修改密码
     */
    public static void UpdatePwd(String oldpwd, String newpwd, String session, final StringInterface minterface) {
        // Both passwords are encrypted inside the try before sendRequest is reached. If either
        // encryption throws, no request is sent and neither callback runs; only a log line records
        // it.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("method", GlbConstant.UpDPwd);
            // The old password is encrypted first. A failure here skips encrypting the new one as
            // well.
            String oldpwd1 = DesUtil.encrypt(oldpwd);
            map.put("oldPwd", oldpwd1);
            String pwd = DesUtil.encrypt(newpwd);
            map.put("newPwd", pwd);
            map.put("sessionId", session);

            WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
                @Override
                public void getResult(JSONObject object) {
                    int code = Integer.parseInt(object.getString("code"));
                    if (code == 0) {
                        minterface.Success(CodeManager.getCodeMessage(code));
                    } else {
                        minterface.Fail(CodeManager.getCodeMessage(code));
                    }
                }

                @Override
                public void NetFail() {
                    minterface.Fail(CodeManager.getCodeMessage(-1));
                }
            });
        } catch (Exception e) {
            Log.v("qin", "修改密码失败.");
        }

    }

    /**
     * 重置密码
     */
    public static void ResetPwd(String passwd, String phone, final StringInterface minterface) {

        // As in UpdatePwd, an encryption failure stops the request entirely, so the caller
        // receives no callback.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("method", GlbConstant.ResetPwd);
            String passwd1 =  DesUtil.encrypt(passwd);
            map.put("password", passwd1);
            // phone is optional and omitted when null. No session value is sent for a reset.
            if(phone!=null){
                map.put("phone", phone);
            }
            WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
                @Override
                public void getResult(JSONObject object) {
                    int code = Integer.parseInt(object.getString("code"));
                    if (code == 0) {
                        minterface.Success(CodeManager.getCodeMessage(code));
                    } else {
                        minterface.Fail(CodeManager.getCodeMessage(code));
                    }
                }

                @Override
                public void NetFail() {
                    minterface.Fail(CodeManager.getCodeMessage(-1));
                }
            });
        } catch (Exception e) {
            Log.v("qin", "重置密码失败.");
        }
    }


    /**
     * 修改用户信息
     */
    public static void UpdUser(String nickname,String email,String imgname,String session, final StringInterface minterface){
        // Unlike the list requests, nothing is filtered: all four values are put unconditionally,
        // so any null argument is stored in the map as a null value.
        Map<String,String> map=new HashMap<>();
        map.put("method", GlbConstant.UpInfo);
        map.put("nickName", nickname);
        map.put("email", email);
        map.put("imgName", imgname);
        map.put("sessionId", session);


        WebUtils.sendRequest(GlbConstant.path, map, new WebUtils.IResponse() {
            @Override
            public void getResult(JSONObject object) {
                int code = Integer.parseInt(object.getString("code"));
                if (code == 0) {
                    // A zero code yields CodeManager's text for code 0; the reply's result is not
                    // read, so updated profile data must be fetched again with UserInfo.
                    minterface.Success(CodeManager.getCodeMessage(code));
                } else {
                    minterface.Fail(CodeManager.getCodeMessage(code));
                }
            }

            @Override
            public void NetFail() {
                minterface.Fail(CodeManager.getCodeMessage(-1));
            }
        });
    }
}
