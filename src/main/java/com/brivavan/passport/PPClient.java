/*
 * Client for an account service that authenticates, logs in, registers and updates a user, each
 * request on its own new thread. Every request first waits for the inherited serverReturned flag
 * and opens a connection to getServerUrl(index). It then writes its fields with DataOutputStream
 * in a fixed order and reads one int result code. For some codes it shows a toast from the PP_Lan
 * tables, and it hands the code to the Callback. The constructor chooses the language, and game_id
 * is read when a request writes it.
 */
package com.brivavan.passport;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.util.Callback;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.passport.entity.PassportUser;
import com.brivavan.passport.lan.PP_CN_TW;
import com.brivavan.passport.lan.PP_CN_ZH;
import com.brivavan.passport.lan.PP_EN;
import com.brivavan.passport.lan.PP_JP;
import com.brivavan.passport.lan.PP_Lan;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class PPClient extends PPNetClient {

    public static final int TEST_1 = 10001;
    public static final int TEST_2 = 10002;

    public static final int LC2_US_1 = 20001;
    public static final int LC2_CN_1 = 20002;

    // ------------- PROCESS INFO -----------

    public PassportUser userInfo = new PassportUser();
    /**
     * Sent by auth, login and register; updateUserInfo does not send it.
     */
    public int game_id;

    /**
     * lanId 1 selects PP_CN_ZH, 2 PP_CN_TW and 3 PP_JP; 0 and any other value use PP_EN.
     */
    public      PPClient(int lanId, int game_id)
    {
    	this.game_id = game_id;
        if(lanId==0) {
            PP_EN.init();
        } else if(lanId==1) {
            PP_CN_ZH.init();
        } else if(lanId==2) {
            PP_CN_TW.init();
        } else if(lanId==3) {
            PP_JP.init();
        } else {
            PP_EN.init();
        }
    }

    /**
     * A request reads game_id only when it writes its payload, after its wait, so a change here
     * also affects requests still waiting.
     */
    public  void    setGameId(int game_id)
    {
        this.game_id = game_id;
    }

    @Override
    public void  init() {}

    // ---------- NET ----------
    // -------------------------

    public void auth(final String user_account, final String user_password, final Callback callback)
    {
        // Runs on a fresh thread so the wait and the network I/O do not block the caller; the
        // callback is therefore invoked on that worker thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // SEMAPHORE

                    while(!serverReturned) {
                        // Blocks the worker, checking every 100 ms, until serverReturned becomes
                        // true; the request never starts while the flag stays false.
                        sleep(100);
                    }

                // ERROR

                if(user_account.equals("")) {
                    // An empty account is rejected locally with code 101, and no connection is
                    // made.
                    LSDefenseMain.instance.handler.showToast(PP_Lan.authInfo[3]);
                    callback.callback(101);
                    return;
                }

                // DATA

                DataOutputStream    out     = null;
                DataInputStream     in      = null;
                HttpURLConnection   conn    = null;

                try
                {
                    // Endpoint 0. Account, password and game_id are written in this order, and the
                    // server side must read them in the same order.
                    conn = connect(getServerUrl(0));
                    out = getDataOutputStream(conn);
                    out.writeUTF(user_account);
                    out.writeUTF(user_password);
                    out.writeInt(game_id);
                    out.flush();

                    in = getDataInputStream(conn);

                    // 100 only logs, while 101 and 102 show a toast; any other code reaches the
                    // callback with no toast.
                    int result = in.readInt();
                    if(result==100) { // success
                        Gdx.app.debug("lc2", PP_Lan.authInfo[0]);
                    } else if(result==101) { // unsuccess
                        LSDefenseMain.instance.handler.showToast(PP_Lan.authInfo[1]);
                    } else if(result==102) { // error
                        LSDefenseMain.instance.handler.showToast(PP_Lan.authInfo[2]);
                    }
                    callback.callback(result);

                } catch(Exception e){
                    e.printStackTrace();
                    // Any failure, from connecting to reading the reply, is reported as 102.
                    callback.callback(102);
                } finally{
                    // Disconnect and close
                    close(conn);
                    // Like close(conn) above, each helper skips null, so cleanup works even when
                    // an earlier step threw before this stream was created.
                    close(out);
                    close(in);
                }
            }

        }).start();
    }

     public void login(final String user_account, final String user_password, final Callback callback)
    {
        // Sends the same payload to the same endpoint 0 as auth. The two differ only in which
        // toast table they use and in success being silent here rather than logged.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // SEMAPHORE

                while(!serverReturned) {
                    sleep(100);
                }

                // ERROR

                if(user_account.equals("")) {
                    // An empty account gives code 101 with loginInfo[3], and no connection is
                    // made.
                    LSDefenseMain.instance.handler.showToast(PP_Lan.loginInfo[3]);
                    callback.callback(101);
                    return;
                }

                // DATA

                DataOutputStream    out     = null;
                DataInputStream     in      = null;
                HttpURLConnection   conn    = null;

                try
                {
                    conn = connect(getServerUrl(0));
                    out = getDataOutputStream(conn);
                    out.writeUTF(user_account);
                    out.writeUTF(user_password);
                    out.writeInt(game_id);
                    out.flush();

                    in = getDataInputStream(conn);

                    int result = in.readInt();
                    // Success shows nothing; the callback alone reports it.
                    if(result==100) { // success

                    } else if(result==101) { // unsuccess
                        LSDefenseMain.instance.handler.showToast(PP_Lan.loginInfo[1]);
                    } else if(result==102) { // error
                        LSDefenseMain.instance.handler.showToast(PP_Lan.loginInfo[2]);
                    }
                    callback.callback(result);

                } catch(Exception e){
                    e.printStackTrace();
                    callback.callback(102);
                } finally{
                    // Disconnect and close
                    close(conn);
                    close(out);
                    close(in);
                }
            }

        }).start();
    }

    public void register(final String user_account, final String user_password, final String user_email, final String user_nickname, final int user_sex, final String user_imei, final Callback callback, final boolean silence)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // SEMAPHORE

                while(!serverReturned) {
                    sleep(100);
                }

                // DATA

                DataOutputStream    out     = null;
                DataInputStream     in      = null;
                HttpURLConnection   conn    = null;

                try
                {
                    // Endpoint 1. Unlike auth and login, game_id goes first, then the strings, sex
                    // as an int and user_imei last.
                    conn = connect(getServerUrl(1));
                    out = getDataOutputStream(conn);
                    out.writeInt(game_id);
                    out.writeUTF(user_account);
                    out.writeUTF(user_password);
                    out.writeUTF(user_email);
                    out.writeUTF(user_nickname);
                    out.writeInt(user_sex);
                    out.writeUTF(user_imei);
                    out.flush();

                    in = getDataInputStream(conn);

                    int result = in.readInt();
                    // silence suppresses every toast, including the one on failure, but the
                    // callback still fires with the code.
                    if(!silence) {
                        // 201 uses registerInfo[1] and 202 uses [3], while 203 and 205 share [2];
                        // 200, 204 and any other code show no toast.
                        if(result==200) { // success

                        } else if(result==201) {
                            LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[1]);
                        } else if(result==202) {
                            LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[3]);
                        } else if(result==203) { // error
                            LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[2]);
                        } else if(result==205) { // error
                            LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[2]);
                        }
                    }
                    callback.callback(result);

                } catch(Exception e){
                    e.printStackTrace();
                    // Failure reports 203, the same code as a server-side error, and the callback
                    // runs before the toast.
                    callback.callback(203);
                    if(!silence) {
                        LSDefenseMain.instance.handler.showToast(PP_Lan.registerInfo[2]);
                    }
                } finally{
                    // Disconnect and close
                    close(conn);
                    close(out);
                    close(in);
                }
            }

        }).start();
    }

    public void updateUserInfo(final String user_account, final String user_old_password, final String user_password, final String user_email, final String user_nick, final int user_sex, final Callback callback)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // SEMAPHORE

                while(!serverReturned) {
                    sleep(100);
                }

                // DATA

                DataOutputStream    out     = null;
                DataInputStream     in      = null;
                HttpURLConnection   conn    = null;

                try
                {
                    // Endpoint 2. No game_id is sent and there is no empty-account check; both the
                    // old and the new password are sent.
                    conn = connect(getServerUrl(2));
                    out = getDataOutputStream(conn);
                    out.writeUTF(user_account);
                    out.writeUTF(user_old_password);
                    out.writeUTF(user_password);
                    out.writeUTF(user_email);
                    out.writeUTF(user_nick);
                    out.writeInt(user_sex);
                    out.flush();

                    in = getDataInputStream(conn);

                    int result = in.readInt();
                    // Unlike the other requests, success here also shows a toast, changeInfo[0].
                    if(result==300) { // success
                        LSDefenseMain.instance.handler.showToast(PP_Lan.changeInfo[0]);
                    } else if(result==301) { // unsuccess
                        LSDefenseMain.instance.handler.showToast(PP_Lan.changeInfo[1]);
                    } else if(result==302) { // error
                        LSDefenseMain.instance.handler.showToast(PP_Lan.changeInfo[2]);
                    }
                    callback.callback(result);

                } catch(Exception e){
                    e.printStackTrace();
                    // Any exception reports 302 and shows changeInfo[2] regardless of any flag.
                    callback.callback(302);
                    LSDefenseMain.instance.handler.showToast(PP_Lan.changeInfo[2]);
                } finally{
                    // Disconnect and close
                    close(conn);
                    close(out);
                    close(in);
                }
            }

        }).start();
    }

    // -------------------------
    // -------------------------

    protected void close(HttpURLConnection conn)
    {
        // The null guard lets the finally blocks call this whichever step failed.
        if(conn==null) return;
        conn.disconnect();
    }

    protected void close(DataOutputStream out)
    {
        if(out==null) return;
        // A failing close is only printed, so the finally block goes on to close the next
        // resource.
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void close(DataInputStream in)
    {
        if(in==null) return;
        // As with the output stream, an error on close is printed and not rethrown.
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
