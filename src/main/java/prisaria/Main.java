/*
 * Sets up a temporary printing profile on a remote COM server over DCOM, runs an MSWord session
 * against it, then restores the earlier profile. The server address comes from args[0] and the
 * credentials from args[1] to args[3]. The order of calls is: Initialize2, read the active
 * profile, copy it into the test profile, activate that copy, set its options, enable OLE usage,
 * run MSWord, restore the old profile, delete the copy. Each profile step catches its own
 * JIException and prints it, so the run goes on past those failures.
 */
package prisaria;

import java.io.File;
import java.util.logging.Level;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.common.JISystem;
import org.jinterop.dcom.core.IJIComObject;
import org.jinterop.dcom.core.JIComServer;
import org.jinterop.dcom.core.JIProgId;
import org.jinterop.dcom.core.JISession;
import org.jinterop.dcom.core.JIString;
import org.jinterop.dcom.core.JIVariant;
import org.jinterop.dcom.impls.JIObjectFactory;
import org.jinterop.dcom.impls.automation.IJIDispatch;

public class Main {
	/**
	 * Name of the temporary profile that is created, configured and then deleted;
	 * PROFILE_IS_PUBLIC is passed with it on every profile call.
	 */
	public static String PROFILE_NAME = "Test Java and Word OLE";
	public static int PROFILE_IS_PUBLIC = 0;
	
	public static void main(String[] args){
		// The arguments are address, domain, username and password; the whole array is also handed
		// to MSWord.
		if(args.length<4){
			System.out.println("Please provide address domain username password");
			return;
		}
		
		// The path is checked on the machine running this program.
		File f=new File("c:\\temp\\test.doc");
		
		if(!f.exists()){
			System.out.println("c:\\temp\\test.doc file does not exist");
			return;
		}
		
		//Log DCOM at INFO level without the built-in log handler
		try {
			JISystem.getLogger().setLevel(Level.INFO);
			JISystem.setInBuiltLogHandler(false);
		} catch (Exception e1) {}		
		
		JIComServer comStub = null;
		IJIDispatch dispatch = null;
		IJIComObject unknown = null;
		JISession session = null;
		
		try{
			session = JISession.createSession(args[1], args[2], args[3]);
			session.useSessionSecurity( true );		
			JIProgId pid = JIProgId.valueOf("novapi.NovaPdfOptions");
			pid.setAutoRegistration( true );			
			comStub = new JIComServer(pid, args[0], session);	
			unknown = comStub.createInstance();
			// The queried IID is the standard IDispatch interface, which lets the later calls
			// address server methods by name.
			dispatch = (IJIDispatch) JIObjectFactory.narrowObject(unknown.queryInterface(IJIDispatch.IID));
			
			JIString PRINTER = new JIString("novaPDF for SDK v6");
			JIString UNAME = new JIString("");
			JIString UKEY = new JIString("");
			JIString UAPP= new JIString("");
			JIString APPNID = new JIString("Word.Application"); //put here the approved applications
			
			dispatch.callMethod("Initialize2", 
					new Object[]{PRINTER, UNAME, UKEY, UAPP});	
			
			// Both arguments are by-reference variants the server fills in; the code reads index 2
			// as the profile name and index 1 as its public flag, and leaves index 0 unread.
			JIVariant[] ap = dispatch.callMethodA("GetActiveProfile2",
					new Object[]{new JIVariant("", true), new JIVariant(0, true)});
			
			// These two values are kept so the original profile can be reactivated after MSWord
			// finishes.
			String activeProfile = ap[2].getObjectAsString().getString();
			int nActivePublic = ap[1].getObjectAsInt();
		
			//Copy the active profile into the test profile
			try{
				dispatch.callMethod("CopyProfile2",
					new Object[]{new JIString(activeProfile), new JIString(PROFILE_NAME), PROFILE_IS_PUBLIC});
				}catch(JIException come){
					System.out.println("CopyProfile2:" + come.getMessage());
			}
			
			//Set the new profile
			try{
				dispatch.callMethod("SetActiveProfile2", 
						new Object[]{new JIString(PROFILE_NAME), PROFILE_IS_PUBLIC});
			}catch(JIException come){
				System.out.println("SetActiveProfile2:" + come.getMessage());
			}	
			
			try{
				// All five options share one try, so the first failure skips the options after it.
				dispatch.callMethod("SetOptionString2", new Object[]{new JIString("Document Subject"),
						                   new JIString("Java Word OLE document"),
						                   new JIString(PROFILE_NAME),
						                   PROFILE_IS_PUBLIC});
				dispatch.callMethod("SetOptionString2", new Object[]{new JIString("Save File"),
											   new JIString("novaPDFJavaDocument"),
											   new JIString(PROFILE_NAME),
											   PROFILE_IS_PUBLIC});
				dispatch.callMethod("SetOptionString2", new Object[]{new JIString("File Conflict Strategy"),
						   new JIString("3"),
						   new JIString(PROFILE_NAME),
						   PROFILE_IS_PUBLIC});
				
				dispatch.callMethod("SetOptionString2", new Object[]{new JIString("Post Save Open"),
						   new JIString("1"),
						   new JIString(PROFILE_NAME),
						   PROFILE_IS_PUBLIC});
				
				dispatch.callMethod("SetOptionString2", new Object[]{new JIString("Prompt Save Dialog"),
						   new JIString("0"),
						   new JIString(PROFILE_NAME),
						   PROFILE_IS_PUBLIC});
			}catch(JIException come){
				System.out.println(come.getMessage());
			}
			
			// The profile restore and delete run even when a step below fails; the failure then
			// still goes on to the outer handler.
			try{
				dispatch.callMethod("InitializeOLEUsage", 
						new Object[]{APPNID}); 
				
				dispatch.callMethod("LicenseOLEServer");
			
				// The MSWord object gets the same dispatch and printer name, and its steps run in this
				// order: start, show, operate, quit.
				MSWord word = new MSWord(args[0], args, dispatch, PRINTER);
			
				word.startWord();
			
				word.showWord();
									
				word.performOp();
			
				word.quitAndDestroy();			
			}finally{
				try{
					// The old profile is restored with its own saved public flag, not
					// PROFILE_IS_PUBLIC.
					dispatch.callMethod("SetActiveProfile2", 
							new Object[]{new JIString(activeProfile), nActivePublic});
				}catch(JIException come){
					System.out.println("SetActiveProfile2" + come.getMessage());
				}		
		
				try{
					// The temporary profile is deleted only after the old profile has been made active
					// again.
					dispatch.callMethod("DeleteProfile2",
						   new Object[]{new JIString(PROFILE_NAME), PROFILE_IS_PUBLIC});
				}catch(JIException come){
					   System.out.println("DeleteProfile2:" + come.getMessage());  
				}		
			}
			
			System.out.println("Done!");			
			
		}catch(Exception e){
			// Any uncaught failure ends the run here, with its stack trace printed.
			System.out.println("---UPS---");
			e.printStackTrace();
		}finally{
			// The session is closed whether the run completes or fails.
			if(session != null){
				try{
					JISession.destroySession(session);
				}catch(JIException come){}
			}
		}
	}

}
