/*
 * One Robolectric test signs in with stub credentials, picks two 20×20 PNG pages through the
 * file-picker helpers and runs the organize action. It then reads the result intent and expects
 * one entry in erase_paths for each picked page.
 */
package com.dorvitra.master.ui.tools.contract_organize;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.FileTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractOrganizeActivityTest {
    @Test
    public void organizesContractPages() throws Exception {
        Stubs.signIn("contract", "pw");
        ContractOrganizeActivity screen = Screens.openFromLauncher(ContractOrganizeActivity.class);
        Screens.click(screen, "＋ 选择合同图片");
        FileTools.pick(screen, FileTools.file("c1.png", FileTools.png(20, 20)));
        Screens.click(screen, "＋ 添加页面");
        FileTools.pick(screen, FileTools.file("c2.png", FileTools.png(20, 20)));
        Screens.click(screen, "整理合同");
        Intent result = FileTools.result(screen);
        // Two pages were picked, so the result carries two paths.
        assertEquals(2, result.getStringArrayListExtra("erase_paths").size());
    }
}
