/*
 * Signs an unsigned APK into a new file from command-line style arguments and returns a numeric
 * status. signWithParams builds a SignApk, whose constructor parses the arguments with the nested
 * CommandArgsParser. validateArgs then checks the parse, copies each option into a field through
 * init, and requires the four custom key options to come together. signApk finally drives
 * ZipSigner with either those custom key files or a named key mode. The order of calls matters,
 * because the fields that signApk reads are filled only by init inside validateArgs.
 */
package com.samsung.android.themedesigner.apk;

import com.samsung.android.themedesigner.util.Log;

import java.io.File;
import java.net.URL;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import kellinwood.security.zipsigner.ZipSigner;

/**
 * Helper class to sign apks.
 */
public class SignApk {
	/**
	 * Number of custom key options (-K, -W, -C, -T); they must be given all together or not at
	 * all.
	 */
	private static final int CONST_ARGS_COUNT = 4;
    private static final int SIGN_RESULT_SUCCESS = 0;
    private static final int SIGN_RESULT_FAILED = 2;
    /**
     * Starting value of the status in signWithParams; both branches overwrite it before it is
     * returned.
     */
    private static final int SIGN_RESULT_DEFAULT = 0xff;

    private static final String TAG = SignApk.class.getSimpleName();
    /**
     * Holds the parsed arguments; the m-prefixed fields below stay null until init copies the
     * options out of it.
     */
    private CommandArgsParser commandArgs;
    private String mInputUnsignedApkFile;
    private String mOutSignedApkFile;

    private String mPrivateKeyFile;
    private String mPrivateKeyPassword;
    private String mPublicKeyCertificate;
    private String mSignatureBlockTemplateFile;
    private String mSecurityProvider;

    private String mode;

    public SignApk(final String[] args) {
        commandArgs = new CommandArgsParser(args, "MIO", "hPKWCT");
    }

    /**
     * Either returns true or throws InvalidParameterException. A parser failure, a -h flag or a
     * partial set of key options all count as invalid. Example: giving only -K k.pk8 -W pw makes
     * argCount 2, which is neither 0 nor 4, so it throws.
     */
    private boolean validateArgs() {
    	int argCount;
    	boolean isValid = commandArgs.validateArgs();
        if (commandArgs.getOption('h') != null)
            isValid = false;
        // init runs even when the parse has already failed, so the fields are filled before the
        // count below reads them.
        init();
        argCount = 0;
        if (mPrivateKeyFile != null)
            argCount++;
        if (mPrivateKeyPassword != null)
            argCount++;
        if (mPublicKeyCertificate != null)
            argCount++;
        if (mSignatureBlockTemplateFile != null)
            argCount++;
        
        if (argCount != 0 && argCount != CONST_ARGS_COUNT)
            isValid = false;
        if (!isValid)
            throw new InvalidParameterException();
        return isValid;
    }

    private void init() {
        mode = commandArgs.getOption('M');
        mInputUnsignedApkFile = commandArgs.getOption('I');
        mOutSignedApkFile = commandArgs.getOption('O');
        mSecurityProvider = commandArgs.getOption('P');
        mPrivateKeyFile = commandArgs.getOption('K');
        mPrivateKeyPassword = commandArgs.getOption('W');
        mPublicKeyCertificate = commandArgs.getOption('C');
        mSignatureBlockTemplateFile = commandArgs.getOption('T');
    }

    /**
     * Method to sign the apk.
     */
    private int signApk() {
    	int result;
        try {
            ZipSigner zipSigner = new ZipSigner();
            if (mSecurityProvider != null) {
                zipSigner.loadProvider(mSecurityProvider);
            }

            // Custom-key branch: validation ensures that C, T and W are present whenever K is, so
            // the file paths below are non-null. Each path is turned into a file URL because the
            // ZipSigner readers used here take URLs.
            if (mPrivateKeyFile != null) {
            	URL certUrl = new File(mPublicKeyCertificate).toURI().toURL();
                X509Certificate cert = zipSigner.readPublicKey(certUrl);
                URL signatureBlockTemplateUrl = new File(mSignatureBlockTemplateFile).toURI().toURL();
                byte[] sigBlockTemplate = zipSigner.readContentAsBytes(signatureBlockTemplateUrl);
                URL privateKeyUrl = new File(mPrivateKeyFile).toURI().toURL();
                PrivateKey privateKey = zipSigner.readPrivateKey(privateKeyUrl, mPrivateKeyPassword);
                // The certificate, private key and signature-block template are registered
                // together under the key mode name custom.
                zipSigner.setKeys("custom", cert, privateKey, sigBlockTemplate);
            } else {
                // Without key files, the value given with -M selects one of ZipSigner's built-in
                // key modes.
                zipSigner.setKeymode(mode);
            }
            // Reads the -I file and writes the signed copy to the -O path.
            zipSigner.signZip(mInputUnsignedApkFile, mOutSignedApkFile);
            result = SIGN_RESULT_SUCCESS;
        } catch (Exception e) {  
            result = SIGN_RESULT_FAILED;
            Log.error(e);
        }
        return result;
    }

    /**
     * Sign the apks with the give arguments.
     *
     * @param args The command line arguments to sign the APKs
     */
    public static int signWithParams(final String[] args) {
        final SignApk signApk = new SignApk(args);
        int result =SIGN_RESULT_DEFAULT;
        boolean isValid = signApk.validateArgs();
        if(!isValid){
        	result = 1;
        }else{
        	result = signApk.signApk();
        }
        return result;
    }

    /**
     * Internal Class used for parsing command line arguments.
     */
    private static class CommandArgsParser {
        private static final int COMMANDLINE_OPTION_SIZE = 2;
        private ArrayList<String> mStandaloneParams = new ArrayList<>();
        private String[] mCommandParams;
        private String mMandatoryOptions;
        private String mOptionalOptions;
        private String mAllOptions;
        /**
         * One slot per letter of mAllOptions, in the same order. A slot is null when the option
         * was not seen, empty when it was seen without a value, and otherwise holds its value.
         */
        private String[] mCommandOptions;
        private int mUnknownArgsCount;
        private int mMandatoryArgsCount;
        private int mOptionalArgsCount;
        /**
         * Rises when a value-taking option is seen and falls when its value arrives, so it is
         * nonzero if any value is still owed at the end.
         */
        private int mMissingArgsCount;

        /**
         * Constructor.
         *
         * @param args    Command line arguments.
         * @param mandatoryOptions characters of the mandatory options.
         * @param optionalOptions  characters of the optional options.
         */
        public CommandArgsParser(final String[] args, final String mandatoryOptions,
                final String optionalOptions) {
            mCommandParams  = args.clone();
            mMandatoryOptions = mandatoryOptions == null ? "" : mandatoryOptions;
            mOptionalOptions = optionalOptions == null ? "" : optionalOptions;
            mAllOptions = mandatoryOptions + optionalOptions;
            mCommandOptions = new String[mAllOptions.length()];
            for (int i = 0; i < mCommandOptions.length; i++) {
                mCommandOptions[i] = null;
            }
            parseCommandLineArgs();
        }

        /** Get the option for the given character. The returned value
         * could be null if the option does not exist
         * @param optionCharacter the single character option defined during class creation
         * @return value of the option
         */
        private String getOption(final char optionCharacter) {
        	// mCommandOptions is set in the constructor, so the lookup below always runs. A letter
        	// that was not declared at construction yields null.
        	String s = mCommandOptions == null ? "" : null;
            if (s == null) {
                final int index = mAllOptions.indexOf(optionCharacter);
                s = index == -1 ? null : mCommandOptions[index];
            }
            return s;
        }
        
        /**
         * Verify the command line arguments - method could be used before get the option.
         * @return <code>true</code> when verification OK, <code>false</code> otherwise
         */
        public boolean validateArgs() {
            boolean result = true;
            if (mUnknownArgsCount > 0) {
                result = false;
            }
            if (mMandatoryArgsCount != mMandatoryOptions.length()) {
                result = false;
            }
            if (mMissingArgsCount != 0) {
                result = false;
            }
            return result;
        }
        
        private void parseCommandLineArgs() {
        	char optionChar = 0;
        	int optionIndex = 0;
        	int allOptionIndex = -1;
        	boolean isOption = false;
        	
            // isOption and allOptionIndex carry state across iterations. After a value-taking
            // option they point at the slot that the next non-option token fills.
            for (int i = 0; i < mCommandParams.length; i++) {
                // Only two-character tokens that start with a dash are options; longer dashed
                // tokens such as -abc fall through to the value or standalone branch. An empty
                // string argument makes charAt(0) throw.
                if ((mCommandParams[i].charAt(0) == '-') && (mCommandParams[i].length() == COMMANDLINE_OPTION_SIZE)) {
                	optionChar = mCommandParams[i].charAt(1);
                	optionIndex = mMandatoryOptions.indexOf(optionChar);
                	
                    if (optionIndex != -1) {
                        mMandatoryArgsCount++;
                        allOptionIndex = mAllOptions.indexOf(optionChar);
                        // Marks the option as seen; if it takes a value, the empty string is
                        // replaced when that value arrives.
                        mCommandOptions[allOptionIndex] = "";
                        isOption = requiresOption(optionChar);
                        if (isOption) {
                            mMissingArgsCount++;
                        }
                    } else if (mOptionalOptions.indexOf(optionChar) != -1) {
                        mOptionalArgsCount++;
                        allOptionIndex = mAllOptions.indexOf(optionChar);
                        mCommandOptions[allOptionIndex] = "";
                        isOption = requiresOption(optionChar);
                        if (isOption) {
                            mMissingArgsCount++;
                        }
                    } else if (isOption) {
                    	mCommandOptions[allOptionIndex] = mCommandParams[i];
                    	allOptionIndex = -1;
                    	isOption = false;
                        mMissingArgsCount--;
                    } else {
                    	allOptionIndex = -1;
                        mUnknownArgsCount++;
                        isOption = false;
                    }
                } else if (isOption) {
                	mCommandOptions[allOptionIndex] = mCommandParams[i];
                	allOptionIndex = -1;
                	isOption = false;
                    mMissingArgsCount--;
                } else {
                    // Words that follow no pending option are kept apart and do not affect
                    // validation.
                    mStandaloneParams.add(mCommandParams[i]);
                }
            }		
		}
        
        /**
         * Uppercase letters take a value; lowercase letters such as h are flags.
         */
        private boolean requiresOption(final char optionCharacter) {
        	return ((optionCharacter >= 'A') && (optionCharacter <= 'Z'));
        }
    }
}
