/*
 * EaseUser subtype whose username is lowercased first, so "Bot" becomes "bot".
 */
package say.whatever.sunflower.bean;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
	public RobotUser(String username) {
		super(username.toLowerCase());
	}

}
