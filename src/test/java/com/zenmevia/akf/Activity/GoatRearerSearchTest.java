package com.zenmevia.akf.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.zenmevia.akf.AppSession;
import com.zenmevia.akf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class GoatRearerSearchTest {

    static String search(GoatRearerActivity register, String name, String code) {
        ((EditText) register.findViewById(R.id.et_member_name)).setText(name);
        ((EditText) register.findViewById(R.id.et_household_code)).setText(code);
        register.findViewById(R.id.btn_search).performClick();
        return GoatRearerRegisterTest.names(register.findViewById(R.id.rv_goat_rearer_list)).toString();
    }

    @Test
    public void searchesByCodeByPickedNameAndAcrossVillages() {
        GoatRearerActivity register = GoatRearerRegisterTest.openRegister();
        // The last four digits of the household code, in the village set on the location screen.
        assertEquals("[Kamla Devi]", search(register, "", "0003"));
        assertEquals("[]", search(register, "", "0004"));

        // A name picked from the suggestions ("Name,Husband, (code)") matches that name and husband exactly.
        CustomAutoCompleteView name = register.findViewById(R.id.et_member_name);
        name.setText("Sita");
        AppSession.idle();
        assertEquals("Sita Devi,Mohan Ram, (0001)", name.getAdapter().getItem(0));
        assertEquals("[Sita Devi]", search(register, "Sita Devi,Mohan Ram, (0001)", ""));

        // With no village chosen a name is searched in all the PS's villages.
        ((Spinner) register.findViewById(R.id.spin_village)).setSelection(0);
        AppSession.idle();
        assertEquals("[Phoolmati Devi]", search(register, "Phool", ""));
        assertEquals(register.getString(R.string.goat_rearer_list) + "( 1 )", ((TextView) register.findViewById(R.id.tv_goat_rearer_list)).getText().toString());
        assertEquals("[Phoolmati Devi]", search(register, "", "0004"));

        // With no village chosen and nothing typed, every member of the PS is listed.
        assertEquals("[Sita Devi, Geeta Devi, Kamla Devi, Phoolmati Devi]", search(register, "", ""));
        assertEquals(register.getString(R.string.goat_rearer_list) + "( 4 )", ((TextView) register.findViewById(R.id.tv_goat_rearer_list)).getText().toString());
    }

    @Test
    public void aPickedDateKeepsTheMembersRegisteredThatDay() {
        GoatRearerActivity register = GoatRearerRegisterTest.openRegister();
        // The seeded members were all registered on day 44725; Geeta Devi is moved to a later day.
        AppSession.db().executeSql("update mst_goatrearer set CreationDate=44803 where Name='Geeta Devi'");
        ((TextView) register.findViewById(R.id.tvset_date)).setText(Validate.convertDate(44803));
        assertEquals("[Geeta Devi]", search(register, "", ""));
        assertEquals(register.getString(R.string.goat_rearer_list) + "( 1 )", ((TextView) register.findViewById(R.id.tv_goat_rearer_list)).getText().toString());
    }

    @Test
    public void aScanThatIsNotAMemberCodeLeavesTheListAndSaysSo() {
        GoatRearerActivity register = GoatRearerRegisterTest.openRegister();
        assertEquals("[Kamla Devi]", search(register, "", "0003"));
        register.findViewById(R.id.btn_qr).performClick();
        Intent scan = shadowOf(register).getNextStartedActivityForResult().intent;
        shadowOf(register).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.org/shop"));
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        assertEquals("[Kamla Devi]", GoatRearerRegisterTest.names(register.findViewById(R.id.rv_goat_rearer_list)).toString());
    }
}
