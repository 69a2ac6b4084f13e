/*
 * Holds a team's id, name, creator, creation time, member id set and per-member nicknames, plus
 * static checks that tell team ids from member ids by numeric range. Every constructor that takes
 * a creator puts the creator into the member set, so isTeamMember(creatorMemberId) is true right
 * after construction, unless the set is later replaced or changed. isTeamMember delegates to the
 * static isMemberInTeam, which reads the set through the getter. equals and hashCode cover the
 * same six fields, so a Team used as a hash key must not change while it is stored.
 */
package com.valmenia.common.pojo.message;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Team {
    /**
     * Equals 10^16, which is above MIN_TEAM_ID, so isTeamId(FRIEND_TEAM_ID) returns true and
     * isMemberId returns false.
     */
    public final static long FRIEND_TEAM_ID = 10000000000000000L;
    /**
     * Equals 10^12 and is itself neither kind of id: isTeamId needs a value strictly greater than
     * it, and isMemberId needs a value strictly less.
     */
    public final static long MIN_TEAM_ID = 1000000000000L;//用来标记该id是团队id还是成员id

    private long teamId;//团队id
    private String name;//团队名
    private long creatorMemberId;//团队的创建人的id
    private long whatTime;//某个团队创建时间
    private Set<Long> memberIdSet;//成员id集
    /**
     * Keys are not checked against memberIdSet, so a nickname can exist for an id that is not in
     * the set.
     */
    private Map<Long, String> memberNicknameMap;//成员id对应的"昵称"

    public Team() {
        super();
    }

    /**
     * Stamps the creation time with the current epoch milliseconds.
     */
    public Team(long teamId, String name, long creatorMemberId) {
        this(teamId, name, creatorMemberId, System.currentTimeMillis());
    }
    public Team(long teamId, String name, long creatorMemberId, long whatTime) {
        super();
        this.teamId = teamId;
        this.name = name;
        this.creatorMemberId = creatorMemberId;
        this.whatTime = whatTime;
        this.memberIdSet = new HashSet<Long>();
        // The creator always starts as a member, so the set is never empty after this constructor.
        this.memberIdSet.add(creatorMemberId);
        // A ConcurrentHashMap rejects null keys and null values, so every nickname put here must
        // be non-null.
        this.memberNicknameMap = new ConcurrentHashMap<Long, String>();
    }

    public Team(long teamId, String name, long creatorMemberId, long whatTime, Set<Long> memberIdSet, Map<Long, String> memberNicknameMap) {
        super();
        this.teamId = teamId;
        this.name = name;
        this.creatorMemberId = creatorMemberId;
        this.whatTime = whatTime;
        // Keeps the caller's set rather than a copy and then adds the creator to it, so the caller
        // sees that change. A null set throws NullPointerException on the next line.
        this.memberIdSet = memberIdSet;
        this.memberIdSet.add(creatorMemberId);
        this.memberNicknameMap = memberNicknameMap;
    }

    /**
     * 判断指定id是不是团队id
     * @param id
     * @return
     */
    public static boolean isTeamId(long id) {
        // Strict comparison, for example 1000000000000 gives false and 1000000000001 gives true.
        // Any value above the bound counts, FRIEND_TEAM_ID included.
        return id > MIN_TEAM_ID;
    }

    /**
     * 判断指定id是不是成员id
     * @param id
     * @return
     */
    public static boolean isMemberId(long id) {
        // Accepts the half-open range [10^7, 10^12). For example, 9999999 gives false, 10000000
        // gives true and 1000000000000 gives false. Zero and negative ids are neither members nor
        // teams.
        return  id >= 10000000L && id < MIN_TEAM_ID;
    }

    /**
     * 判断指定成员id是否在本团队中
     * @param memberId
     * @return
     */
    public boolean isTeamMember(long memberId) {
    	return Team.isMemberInTeam(this, memberId);
    }
    
    /**
     * 判断指定成员id是否在指定团队中
     * @param team
     * @param memberId
     * @return
     */
    public static boolean isMemberInTeam(Team team, long memberId) {
        boolean result = false;
        // A null team, a null member set or a memberId of zero or less yields false instead of an
        // exception.
        if (null != team && memberId > 0) {
            Set<Long> memberIdSet = team.getMemberIdSet();
            if (null != memberIdSet) {
                result = memberIdSet.contains(memberId);
            }
        }
        return result;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatorMemberId() {
        return creatorMemberId;
    }

    public void setCreatorMemberId(long creatorMemberId) {
        this.creatorMemberId = creatorMemberId;
    }

    public Set<Long> getMemberIdSet() {
        return memberIdSet;
    }

    public void setMemberIdSet(Set<Long> memberIdSet) {
        this.memberIdSet = memberIdSet;
    }

    public Map<Long, String> getMemberNicknameMap() {
        return memberNicknameMap;
    }

    public void setMemberNicknameMap(Map<Long, String> memberNicknameMap) {
        this.memberNicknameMap = memberNicknameMap;
    }

    /**
     * 某个团队创建时间
     * @return
     */
    public long getWhatTime() {
        return whatTime;
    }

    /**
     * 某个团队创建时间
     * @param whatTime
     */
    public void setWhatTime(long whatTime) {
        this.whatTime = whatTime;
    }

    @Override
    public boolean equals(Object o) {
        // Starts as true for the same reference, then turns false at the first field that differs:
        // creator, id, time, members, nicknames, then name.
        boolean result = true;
        if (this != o) {
            if (null == o || getClass() != o.getClass()) {
                result = false;
            } else {
                Team team = (Team) o;
                if (creatorMemberId != team.creatorMemberId) {
                    result = false;
                } else if (teamId != team.teamId) {
                    result = false;
                } else if (whatTime != team.whatTime) {
                    result = false;
                } else if (memberIdSet != null ? !memberIdSet.equals(team.memberIdSet) : team.memberIdSet != null) {
                    result = false;
                } else if (memberNicknameMap != null ? !memberNicknameMap.equals(team.memberNicknameMap) : team.memberNicknameMap != null) {
                    result = false;
                } else if (name != null ? !name.equals(team.name) : team.name != null) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds each long as (int)(v ^ (v >>> 32)) and combines the fields with
        // factor 31. It uses the same fields as equals, so equal teams get equal hashes.
        int result = new Long(teamId).hashCode();
        result = 31 * result + ((name != null) ? name.hashCode() : 0);
        result = 31 * result + new Long(creatorMemberId).hashCode();
        result = 31 * result + ((memberIdSet != null) ? memberIdSet.hashCode() : 0);
        result = 31 * result + ((memberNicknameMap != null) ? memberNicknameMap.hashCode() : 0);
        result = 31 * result + new Long(whatTime).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Team{" +
                "teamId=" + teamId +
                ", name='" + name + '\'' +
                ", creatorMemberId=" + creatorMemberId +
                ", memberIdSet=" + memberIdSet +
                ", memberNicknameMap=" + memberNicknameMap +
                ", whatTime=" + whatTime +
                '}';
    }
}
