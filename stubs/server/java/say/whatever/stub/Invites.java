/*
 * Friend invitations of the replacement backend (not the app's code): who invited whom and the
 * reward each invitation earned, seeded from invites.json, plus the profiles of the invited users
 * beyond the accounts. Their profiles and follow relations are served by Dubbing's routes
 * (getUserInfoList, getUserRelation, setUserRelationList), which keep the follows.
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Invites {

    public static class Invite {
        public int inviterId;
        public int userId;
        public int money;
        public long time;
    }

    private static final Map<Backend, Invites> BY_BACKEND = Collections.synchronizedMap(new HashMap<Backend, Invites>());

    public final List<Invite> invites = new ArrayList<>();
    /** "a>b" for each user a following user b: a view of the follows that Dubbing keeps. */
    public final Set<String> follows;
    /** Profiles of users beyond the accounts': id to nickname and head image. */
    private final Map<Integer, String[]> profiles = new LinkedHashMap<>();
    private final int rewardPerInvite;
    private final Backend backend;

    public Invites(Backend backend) {
        this.backend = backend;
        follows = new FollowView(backend.dubbing);
        BY_BACKEND.put(backend, this);
        JsonObject data = Backend.data("invites");
        rewardPerInvite = data.get("rewardPerInvite").getAsInt();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            profiles.put(user.get("userId").getAsInt(), new String[]{user.get("nickname").getAsString(), user.get("headImgUrl").getAsString()});
        }
        for (JsonElement element : data.getAsJsonArray("invites")) {
            JsonObject seeded = element.getAsJsonObject();
            Invite invite = new Invite();
            invite.inviterId = seeded.get("inviterId").getAsInt();
            invite.userId = seeded.get("userId").getAsInt();
            invite.money = seeded.get("money").getAsInt();
            invite.time = seeded.get("time").getAsLong();
            invites.add(invite);
        }
        backend.on(Wallet.HOST + "/invite/get_user_invite_info", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return info(request.getInt("user_id", -1));
            }
        });
        backend.on(Wallet.HOST + "/invite/user_invite_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return list(request.getInt("user_id", -1), request.getInt("begin_cnt", 0), request.getInt("end_cnt", 20));
            }
        });
        backend.on(Wallet.HOST + "/invite/add_invite_user", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return add(request.getInt("user_id", -1), request.get("invite_user_id"));
            }
        });
    }

    /** The invitations module of a backend. */
    public static Invites of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** Nickname and head image of a user id, or null for no such user. */
    String[] profile(int userId) {
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            if (user.userId == userId) {
                return new String[]{user.nickname, ""};
            }
        }
        return profiles.get(userId);
    }

    private Invite inviteOf(int userId) {
        for (Invite invite : invites) {
            if (invite.userId == userId) {
                return invite;
            }
        }
        return null;
    }

    private Map<String, Object> info(int userId) {
        if (profile(userId) == null) {
            return Backend.result(2, "用户不存在");
        }
        int total = 0;
        for (Invite invite : invites) {
            if (invite.inviterId == userId) {
                total += invite.money;
            }
        }
        Invite mine = inviteOf(userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviter_id", mine == null ? 0 : mine.inviterId);
        data.put("invite_reward", rewardPerInvite);
        data.put("total_invite_reward", total);
        data.put("is_add_inviter", mine == null ? 0 : 1);
        return Backend.withData(data);
    }

    /** The user's invitations, newest first, from begin_cnt up to (not including) end_cnt. */
    private Map<String, Object> list(int userId, int begin, int end) {
        if (profile(userId) == null) {
            return Backend.result(2, "用户不存在");
        }
        List<Invite> mine = new ArrayList<>();
        for (Invite invite : invites) {
            if (invite.inviterId == userId) {
                mine.add(0, invite);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = Math.max(begin, 0); i < Math.min(end, mine.size()); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", mine.get(i).time);
            row.put("money", mine.get(i).money);
            row.put("invited_user_id", mine.get(i).userId);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("invite_list", rows);
        return Backend.withData(data);
    }

    /** Binds the inviter once: a known other user, who was not invited by this user. */
    private Map<String, Object> add(int userId, String inviterText) {
        if (profile(userId) == null) {
            return Backend.result(2, "用户不存在");
        }
        int inviterId;
        try {
            inviterId = Integer.parseInt(inviterText == null ? "" : inviterText.trim());
        } catch (NumberFormatException e) {
            return Backend.result(41, "邀请人ID不正确");
        }
        if (inviterId == userId || profile(inviterId) == null) {
            return Backend.result(41, "邀请人ID不正确");
        }
        if (inviteOf(userId) != null) {
            return Backend.result(42, "已填写过邀请人");
        }
        Invite back = inviteOf(inviterId);
        if (back != null && back.inviterId == userId) {
            return Backend.result(43, "不能填写自己邀请的好友");
        }
        Invite invite = new Invite();
        invite.inviterId = inviterId;
        invite.userId = userId;
        invite.money = rewardPerInvite;
        invite.time = System.currentTimeMillis() / 1000;
        invites.add(invite);
        return Backend.result(0, "success");
    }

    /** The follows of Dubbing as "a>b" texts. */
    private static class FollowView extends AbstractSet<String> {
        private final Dubbing dubbing;

        FollowView(Dubbing dubbing) {
            this.dubbing = dubbing;
        }

        private static int[] pair(Object o) {
            String[] ids = o instanceof String ? ((String) o).split(">") : new String[0];
            return ids.length == 2 ? new int[]{Integer.parseInt(ids[0].trim()), Integer.parseInt(ids[1].trim())} : null;
        }

        @Override
        public boolean contains(Object o) {
            int[] pair = pair(o);
            return pair != null && dubbing.followees(pair[0]).contains(pair[1]);
        }

        @Override
        public boolean add(String follow) {
            int[] pair = pair(follow);
            boolean had = contains(follow);
            dubbing.follow(pair[0], pair[1], true);
            return !had;
        }

        @Override
        public boolean remove(Object o) {
            boolean had = contains(o);
            if (had) {
                int[] pair = pair(o);
                dubbing.follow(pair[0], pair[1], false);
            }
            return had;
        }

        @Override
        public Iterator<String> iterator() {
            List<String> all = new ArrayList<>();
            for (Map.Entry<Integer, Set<Integer>> entry : dubbing.follows.entrySet()) {
                for (int followee : entry.getValue()) {
                    all.add(entry.getKey() + ">" + followee);
                }
            }
            final Iterator<String> snapshot = all.iterator();
            return new Iterator<String>() {
                private String last;

                @Override
                public boolean hasNext() {
                    return snapshot.hasNext();
                }

                @Override
                public String next() {
                    last = snapshot.next();
                    return last;
                }

                @Override
                public void remove() {
                    FollowView.this.remove(last);
                }
            };
        }

        @Override
        public int size() {
            int size = 0;
            for (Set<Integer> followees : dubbing.follows.values()) {
                size += followees.size();
            }
            return size;
        }
    }
}
