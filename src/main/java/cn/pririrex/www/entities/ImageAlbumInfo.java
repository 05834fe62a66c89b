/*
 * An album response nests one ArticleBean holding a topic id, comment count, title, introduction,
 * thumbnail and an ordered list of ContentsBean entries. Each ContentsBean pairs a title and text
 * with an image string and a separate imageExt string.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class ImageAlbumInfo {
    private ArticleBean article;

    public ArticleBean getArticle() { return article; }

    public static class ArticleBean {
        private String topicId;
        /**
         * commentCount is an int here and reads 0 when absent, unlike the string count in
         * CardsInfo.
         */
        private int commentCount;
        private String title;
        private String introduction;
        private String thumbnail;
        private List<ContentsBean> contents;

        public String getTopicId() { return topicId; }
        public int getCommentCount() { return commentCount; }
        public String getTitle() { return title; }
        public String getIntroduction() { return introduction; }
        public String getThumbnail() { return thumbnail; }
        public List<ContentsBean> getContents() { return contents; }

        public static class ContentsBean {
            private String title;
            private String text;
            private String image;
            private String imageExt;

            public String getTitle() { return title; }
            public String getText() { return text; }
            public String getImage() { return image; }
            public String getImageExt() { return imageExt; }
        }
    }
}
