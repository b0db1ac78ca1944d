package say.whatever.sunflower.bean;

import java.util.List;

/**
 * Captions of a dubbing clip, parsed from the resource's strCaption JSON:
 * {"info":[{"start":0,"end":1500,"en":"...","cn":"..."}, ...]}. start and end are milliseconds
 * into the video.
 */
public class StatementBean {

    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public static class Info {

        private int start;
        private int end;
        private String en;
        private String cn;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getEn() {
            return en;
        }

        public String getCn() {
            return cn;
        }
    }
}
