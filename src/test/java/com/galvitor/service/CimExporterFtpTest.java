/*
 * Runs an embedded Apache FtpServer on loopback with one user whose home directory holds the
 * target folder. It then calls CimExporter.writeCimFile with a save path naming that server and
 * checks the uploaded file directly on disk. The returned path, and the path stored in
 * FlowResult's CIMEDataPath, insert the generated file name after the port.
 */
package com.galvitor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvezo.core.common.FileLogger;
import com.telveRex.service.impl.FlowResult;

/**
 * FTP mode of the CIM export: a save path host@port@user@password@dir uploads the model to an FTP server,
 * here one started on loopback.
 */
public class CimExporterFtpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void ftpSavePathUploadsTheCimFile() throws Exception {
		// Sends the exporter's log into the temporary folder, so the test writes no log file
		// outside it.
		FileLogger.setLogFilePath(new File(tmp.getRoot(), "ftp.log").getPath());
		File home = tmp.newFolder("home");
		// Created beforehand so that the dlshp folder named at the end of the save path exists
		// under the user's home.
		new File(home, "dlshp").mkdir();
		// Binding port 0 lets the system pick a free port; closing the socket releases it for the
		// FTP listener configured just below.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("calc");
		user.setPassword("pw");
		user.setHomeDirectory(home.getPath());
		// WritePermission lets the user store files, which the upload needs.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		FtpServer ftp = factory.createServer();
		ftp.start();
		try {
			FlowResult result = new FlowResult();
			result.setBasePower(100f);
			String path = CimExporter.writeCimFile("127.0.0.1@" + port + "@calc@pw@dlshp", result, "大方式");

			File[] uploaded = new File(home, "dlshp").listFiles();
			assertEquals(1, uploaded.length);
			assertTrue(uploaded[0].getName().endsWith(".cim"));
			assertEquals("127.0.0.1@" + port + "@" + uploaded[0].getName() + "@calc@pw@dlshp", path);
			assertEquals(path, result.getCIMEDataPath());
			String text = new String(Files.readAllBytes(uploaded[0].toPath()), StandardCharsets.UTF_8);
			// The header's Time value is the file name without .cim, and lines end in CRLF.
			assertTrue(text.startsWith("<!Type=DLSHP Time='" + uploaded[0].getName().replace(".cim", "") + "'>\r\n"));
			assertTrue(text.contains("#100.0    大方式\r\n"));
		} finally {
			ftp.stop();
		}
	}
}
