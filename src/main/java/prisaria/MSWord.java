/*
 * Drives Microsoft Word on the same host over DCOM: opens c:\temp\test.doc, prints it to the
 * printer that Main has set up, closes it and quits Word. It uses its own session, made from the
 * same credentials as Main's.
 */
package prisaria;

import java.net.UnknownHostException;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.core.IJIComObject;
import org.jinterop.dcom.core.JIComServer;
import org.jinterop.dcom.core.JIProgId;
import org.jinterop.dcom.core.JISession;
import org.jinterop.dcom.core.JIString;
import org.jinterop.dcom.core.JIVariant;
import org.jinterop.dcom.impls.JIObjectFactory;
import org.jinterop.dcom.impls.automation.IJIDispatch;

public class MSWord {
	private JISession session = null;
	private JIComServer comStub = null;
	private IJIDispatch dispatch = null;
	private JIString printer = null;
	
	// The printer server's dispatch is not used here; Word reaches the printer by its name.
	public MSWord(String address, String[] args, IJIDispatch printerDispatch, JIString printer) throws JIException, UnknownHostException{
		session = JISession.createSession(args[1], args[2], args[3]);
		session.useSessionSecurity( true );
		JIProgId pid = JIProgId.valueOf("Word.Application");
		pid.setAutoRegistration( true );
		comStub = new JIComServer(pid, address, session);
		this.printer = printer;
	}
	
	public void startWord() throws JIException{
		IJIComObject unknown = comStub.createInstance();
		dispatch = (IJIDispatch) JIObjectFactory.narrowObject(unknown.queryInterface(IJIDispatch.IID));
	}
	
	public void showWord() throws JIException{
		dispatch.put("Visible", new JIVariant(true));
	}
	
	public void performOp() throws JIException{
		IJIDispatch documents = (IJIDispatch) JIObjectFactory.narrowObject(dispatch.get("Documents").getObjectAsComObject());
		JIVariant[] opened = documents.callMethodA("Open", new Object[]{new JIString("c:\\temp\\test.doc")});
		IJIDispatch document = (IJIDispatch) JIObjectFactory.narrowObject(opened[0].getObjectAsComObject());
		
		dispatch.put("ActivePrinter", new JIVariant(printer));
		document.callMethod("PrintOut");
		document.callMethod("Close");
	}
	
	public void quitAndDestroy() throws JIException{
		dispatch.callMethod("Quit");
		JISession.destroySession(session);
	}
}
