/*
 * DataDroid operation that asks the server for a member's birthday present status. It copies the
 * app version and shop id from the request into the form fields appVer and shopId, posts them to
 * the birthday present endpoint, and parses the JSON reply into a PresentStatus stored in the
 * returned bundle. Connection and parsing failures surface as the declared exceptions, which reach
 * the request service.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.PresentStatus;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class BirthdayPresentOperation implements RequestService.Operation{
	@Override
	public final Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
		ArrayList<BasicNameValuePair> formData = new ArrayList<>();

		String applicationVersion = request.getString("com.torlanix.extra.birthday.present.appVersionName");
		BasicNameValuePair appVersionBnvp = new BasicNameValuePair("appVer", applicationVersion);
		formData.add(appVersionBnvp);

		String shopIdString = request.getString("com.torlanix.extra.birthday.present.shopid");
		BasicNameValuePair shopIdBnvp = new BasicNameValuePair("shopId", shopIdString);
		formData.add(shopIdBnvp);

		NetworkConnection connection = new NetworkConnection(context, ApiConfig.getBirthdayPresentUrl());
		connection.setMethod(NetworkConnection.Method.POST);
		connection.setParameters(formData);

		// SSL certificate checks are switched off only when the shared API configuration says so;
		// otherwise the connection keeps its default.
		if (!ApiConfig.getInstance().sslValidationEnabled) {
			connection.setSslValidationEnabled(false);
		}

		NetworkConnection.ConnectionResult result = connection.execute();

		return JsonBundleParser.parse(result.body, "com.torlanix.extra.membercard.birthday.present",  PresentStatus.class);
	}
}
