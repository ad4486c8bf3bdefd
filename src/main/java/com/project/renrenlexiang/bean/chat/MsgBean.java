/*
 * One chat exchange. The getters return empty strings for missing text, but QueryList has no such
 * guard.
 */
package com.project.renrenlexiang.bean.chat;

import java.util.List;

/**
 * 陪聊消息: 用户的问题, 机器人的回答, 以及可选的推荐答案列表
 */
public class MsgBean {
    public String ID;
    public String UserId;
    public String QuestionContent;
    public String AnswerContent;
    public List<QueryListBean> QueryList;

    /** 没有内容时为"" */
    public String getQuestionContent() {
        return QuestionContent == null ? "" : QuestionContent;
    }

    public String getAnswerContent() {
        return AnswerContent == null ? "" : AnswerContent;
    }

    /**
     * One suggested answer, with a title and its content.
     */
    public static class QueryListBean {
        public String Title;
        public String Content;
    }
}
