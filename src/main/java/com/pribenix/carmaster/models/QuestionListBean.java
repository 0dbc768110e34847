/*
 * Holds a list of question entries, each carrying an id and cmsTitle, cmsContent and cmsUrl
 * strings through plain accessors.
 */
package com.pribenix.carmaster.models;

import java.util.List;

public class QuestionListBean extends BaseBean {

    /**
     * Null until setQuestionList runs; the getter returns that same list instance.
     */
    private List<QuestionListEntity> questionList;

    public void setQuestionList(List<QuestionListEntity> questionList) {
        this.questionList = questionList;
    }

    public List<QuestionListEntity> getQuestionList() {
        return questionList;
    }

    /**
     * Static nested entry type; unlike the outer bean it does not extend BaseBean.
     */
    public static class QuestionListEntity {
        private String id;
        private String cmsTitle;
        private String cmsContent;
        /**
         * cmsUrl is stored apart from cmsContent, and nothing here requires either to be set.
         */
        private String cmsUrl;

        public void setId(String id) {
            this.id = id;
        }

        public void setCmsTitle(String cmsTitle) {
            this.cmsTitle = cmsTitle;
        }

        public void setCmsContent(String cmsContent) {
            this.cmsContent = cmsContent;
        }

        public void setCmsUrl(String cmsUrl) {
            this.cmsUrl = cmsUrl;
        }

        public String getId() {
            return id;
        }

        public String getCmsTitle() {
            return cmsTitle;
        }

        public String getCmsContent() {
            return cmsContent;
        }

        public String getCmsUrl() {
            return cmsUrl;
        }
    }
}
