package com.norratec.server;

import com.dorvazo.cim.MatlabCimReaderStub;
import com.norratec.server.impl.DisDlshpServiceImpl;
import com.norratec.server.impl.DlshpServiceImpl;
import com.norratec.server.impl.Loss10KvCalServiceImpl;
import com.norratec.server.impl.LossLowVolCalServiceImpl;
import com.norratec.server.impl.MatlibComputeService;
import com.norratec.server.impl.TelveRexService;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;

/**
 * <pre>
 * 功能: 启动计算服务，在 http://localhost:端口/computeService/service/接口名 发布各计算服务
 * </pre>
 */
public final class ComputeServer {

	private final Server jetty;

	public ComputeServer(int port) {
		XFire xfire = XFireFactory.newInstance().getXFire();
		// The factory builds service models bound to the same transport manager as the XFire
		// instance that the servlet later uses.
		ObjectServiceFactory factory = new ObjectServiceFactory(xfire.getTransportManager());
		// 发布各计算服务，服务名为接口名
		MatlibComputeService matlibComputeService = new MatlibComputeService();
		// The reader is set and its server opened before publishing, and the invoker then wraps
		// this same configured instance, so every request shares it.
		matlibComputeService.setMatlabComputeService(new MatlabCimReaderStub());
		matlibComputeService.openOptimalPowerFlowServer();
		publish(xfire, factory, IMatlibComputeService.class, matlibComputeService);
		publish(xfire, factory, ILoss10KvCalService.class, new Loss10KvCalServiceImpl());
		publish(xfire, factory, ILossLowVolCalService.class, new LossLowVolCalServiceImpl());
		publish(xfire, factory, IDlshpService.class, new DlshpServiceImpl());
		publish(xfire, factory, IDisDlshpService.class, new DisDlshpServiceImpl());
		publish(xfire, factory, ITelveRexService.class, new TelveRexService());
		// The port is only recorded here, and Jetty binds to it when start runs.
		jetty = new Server(port);
		// Registers a JVM shutdown hook that stops Jetty when the process exits.
		jetty.setStopAtShutdown(true);
		Context context = new Context(jetty, "/computeService", Context.SESSIONS);
		// XFireServlet reads this context attribute, so it serves the registry filled above
		// instead of creating a fresh XFire instance.
		context.setAttribute("xfire.instance", xfire);
		context.addServlet(new ServletHolder(new XFireServlet()), "/service/*");
	}

	private static void publish(XFire xfire, ObjectServiceFactory factory, Class iface, Object impl) {
		// The service model comes from the interface alone, so only interface methods are exposed.
		// BeanInvoker then sends every call to the single impl object, which all requests share.
		Service service = factory.create(iface);
		service.setInvoker(new BeanInvoker(impl));
		xfire.getServiceRegistry().register(service);
	}

	public void start() throws Exception {
		jetty.start();
	}

	public void stop() throws Exception {
		jetty.stop();
	}

	public static void main(String[] args) {
		// A non-numeric argument throws NumberFormatException before any server is built.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8800;
		ComputeServer server = new ComputeServer(port);
		try {
			server.start();
			System.out.println("计算服务已启动: http://localhost:" + port + "/computeService/service/");
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
