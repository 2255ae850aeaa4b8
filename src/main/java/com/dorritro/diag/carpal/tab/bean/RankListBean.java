/*
 * Holds a ranking: a list of RankingListBean rows plus a separate RankingListBean for the current
 * user, both inside DataBean under BaseResponseBean. Each row carries a rank, a name, counters, a
 * ratio and a picture string. The class only stores values; it does not sort the list, assign
 * ranks or check that currentUser appears in rankingList.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

public class RankListBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A separate reference from the list entries; changing it does not change any row in
         * rankingList, even one with the same userId.
         */
        private RankingListBean currentUser;

        /**
         * Returned as stored, so list order is whatever the setter received and rank values are
         * not tied to list positions.
         */
        private List<RankingListBean> rankingList;

        public RankingListBean getCurrentUser() {
            return currentUser;
        }

        public List<RankingListBean> getRankingList() {
            return rankingList;
        }

        public void setCurrentUser(RankingListBean currentUser) {
            this.currentUser = currentUser;
        }

        public void setRankingList(List<RankingListBean> rankingList) {
            this.rankingList = rankingList;
        }

        /**
         * All fields are primitives or strings, so a row built without calling setters reads rank
         * 0, userId 0 and null strings.
         */
        public static class RankingListBean {
            private int rank;
            private String userName;
            private int currentMonthNum;
            private int currentWeekNum;
            private double monthOnMonthRatio;
            private String profilePicture;
            private int userId;
            /**
             * num is stored independently of currentWeekNum and currentMonthNum; no method here
             * relates them.
             */
            private int num;

            public int getCurrentMonthNum() {
                return currentMonthNum;
            }

            public int getCurrentWeekNum() {
                return currentWeekNum;
            }

            public double getMonthOnMonthRatio() {
                return monthOnMonthRatio;
            }

            public int getNum() {
                return num;
            }

            public String getProfilePicture() {
                return profilePicture;
            }

            public int getRank() {
                return rank;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setCurrentMonthNum(int currentMonthNum) {
                this.currentMonthNum = currentMonthNum;
            }

            public void setCurrentWeekNum(int currentWeekNum) {
                this.currentWeekNum = currentWeekNum;
            }

            public void setMonthOnMonthRatio(double monthOnMonthRatio) {
                this.monthOnMonthRatio = monthOnMonthRatio;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setProfilePicture(String profilePicture) {
                this.profilePicture = profilePicture;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
