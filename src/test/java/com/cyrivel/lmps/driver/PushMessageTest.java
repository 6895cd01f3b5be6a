/*
 * Checks push messages from two ends: the message list, where a signed-in driver opens and
 * confirms messages, and broadcasts sent into the app as the push service sends them. The first
 * test adds a member to a fleet, then logs in as that member to confirm a mailed card and accept
 * the fleet invitation found in the list. The second test binds the push channel, delivers one
 * JSON message and follows its notification to the message screen.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.cyrivel.lmps.driver.maintab.receive.MessageInfoActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveMessageActivity;
import com.cyrivel.lmps.driver.push.PushMessageActivity;
import com.cyrivel.lmps.driver.setting.MyTeamAddActivity;
import com.cyrivel.lmps.driver.setting.MyTeamsActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The older version's push messages (J46): the Baidu push service's broadcasts reach push/PushMessageReceiver; the same messages in
 * its message list (maintab/receive/ReceiveMessageActivity).
 */
public class PushMessageTest extends AppTest {

    /** The load that data.json asks 13800000001 to confirm (message 2, order 2), as the push service delivers it. */
    private static final String LOAD_TO_CONFIRM = "{\"p_sid\":2,\"p_title\":\"请确认装货\",\"p_content\":\"上海安运物流有限公司已登记装货20件，请确认\","
            + "\"p_raw_status\":0,\"p_raw_content\":{\"pushID\":2,\"bizType\":4,\"content_4\":{\"di_sid\":2,\"di_load_num_actual\":\"20\"}}}";

    private static void push(Intent broadcast) {
        // setPackage limits the broadcast to receivers in this app's package.
        AppHost.app().sendBroadcast(broadcast.setPackage(AppHost.app().getPackageName()));
    }

    /** Opens the message that shows content in the older version's message list, as a tap on its row does. */
    private static MessageInfoActivity open(String content) {
        ReceiveMessageActivity messages = AppHost.launch(ReceiveMessageActivity.class);
        AppHost.tapListRow(messages.findViewById(R.id.receive_message_listview), content);
        return AppHost.follow(MessageInfoActivity.class);
    }

    @Test
    public void theListsMailedEtcCardAndFleetInvitationOpenWithConfirmButtonsThatDoTheirWork() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
        MyTeamAddActivity add = AppHost.launch(MyTeamAddActivity.class);
        AppHost.type(add, R.id.team_add_phone, "13800000004");
        AppHost.click(add, R.id.team_add_btn);
        // Adding waits until the search by phone has shown the driver's name.
        AppHost.waitUntil("the driver found", () -> "周海峰".equals(AppHost.text(add, R.id.team_add_info_name)));
        AppHost.click(add, R.id.team_add_sub);
        AppHost.waitForToast("添加成员成功");

        OldVersionTest.smsLogIn("13800000004");
        MessageInfoActivity card = open("您申请的苏通卡已寄出，请注意查收");
        // The mailed card's number is shown, and it must be typed again into the confirm field
        // before submitting.
        assertEquals("3201180000246801", AppHost.text(card, R.id.msg_info_name_value));
        AppHost.type(card, R.id.msg_info_name_sure_value, "3201180000246801");
        AppHost.click(card, R.id.msg_info_sub);
        AppHost.waitForToast("收卡确认成功");
        // Reopening the same message and submitting again is refused as a repeated confirmation.
        AppHost.click(open("您申请的苏通卡已寄出，请注意查收"), R.id.msg_info_sub);
        assertEquals("已提交确认,无需重复提交", AppHost.toast());

        MessageInfoActivity invitation = open("张建国邀请您加入建国车队");
        // An invitation shows a cancel button beside confirm; confirming closes the screen, and
        // the fleet then shows in the member's fleet list.
        assertEquals(View.VISIBLE, invitation.findViewById(R.id.msg_info_cancle).getVisibility());
        AppHost.click(invitation, R.id.msg_info_sub);
        AppHost.waitUntil("the invitation accepted", invitation::isFinishing);
        AbsListView fleets = AppHost.launch(MyTeamsActivity.class).findViewById(R.id.my_teams_listview);
        AppHost.waitUntil("the fleet joined", () -> AppHost.listShows(fleets, "建国车队"));
    }

    @Test
    public void aPushedMessageIsNotifiedAndTheNotificationOpensIt() throws PendingIntent.CanceledException {
        // The bind result comes first, with error code 0, carrying the user and channel ids; a
        // fresh UserAgent then reads both back.
        push(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("errorCode", 0)
                .putExtra("userId", "7001").putExtra("channelId", "3999"));
        push(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message", LOAD_TO_CONFIRM));
        ShadowNotificationManager notifications = shadowOf(AppHost.app().getSystemService(NotificationManager.class));
        // Notification id 2 is the same number as the message's p_sid and pushID.
        AppHost.waitUntil("the notification", () -> notifications.getNotification(2) != null);
        BaseProtocol.UserAgent agent = new BaseProtocol.UserAgent();
        assertEquals("3999", agent.baidu_channel_id);
        assertEquals("7001", agent.baidu_user_id);

        Notification notification = notifications.getNotification(2);
        assertEquals("请确认装货", shadowOf(notification).getContentTitle().toString());
        // Sending the notification's intent opens the message, which shows its content with both
        // confirm and cancel.
        notification.contentIntent.send();
        MessageInfoActivity message = AppHost.follow(MessageInfoActivity.class);
        assertEquals("上海安运物流有限公司已登记装货20件，请确认", AppHost.text(message, R.id.car_msg_info_desc));
        assertEquals(View.VISIBLE, message.findViewById(R.id.msg_info_sub).getVisibility());
        assertEquals(View.VISIBLE, message.findViewById(R.id.msg_info_cancle).getVisibility());

        // The pushed message is also listed on the push message screen by its title.
        assertTrue(AppHost.texts(AppHost.launch(PushMessageActivity.class)).contains("请确认装货"));
    }
}
