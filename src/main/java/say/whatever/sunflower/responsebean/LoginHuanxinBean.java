package say.whatever.sunflower.responsebean;

/**
 * IM (Easemob) credentials of the signed-in user; the password is used to log in to the chat
 * server with the account id as user name.
 */
public class LoginHuanxinBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String password;

        public String getPassword() {
            return password;
        }
    }
}
