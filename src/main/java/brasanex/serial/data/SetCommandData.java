package brasanex.serial.data;

import java.io.Serializable;

import brasanex.serial.command.ComCommand;
import brasanex.serial.protocol.SantCtrlCmds;
import brasanex.ups.CAddress;

/**
 * 设置信息
 * addr:对应的机器设备
 * 
 * */
public class SetCommandData implements Serializable,Cloneable
{
	private static final long serialVersionUID = 1L;
    
	public static final int STATUS_INIT = 0;
	public static final int STATUS_ACK = 1;
	public static final int STATUS_NAK = 2;
	public static final int STATUS_UNKNOWN = 3;
	private CAddress addr;
	private Integer cmdIndex;
    //设置参数
	private String param;
	//初始化：0；ack:1;nak:2;unknown:3
	private int status;

	/**
	 * status is not set here, so it starts at STATUS_INIT (0).
	 */
	public SetCommandData(CAddress addr,Integer cmdIndex,String param)
	{
		this.addr = addr;
		this.cmdIndex = cmdIndex;
		this.param = param;
	}

	public CAddress getAddr()
	{
		return addr;
	}

	public void setAddr(CAddress addr)
	{
		this.addr = addr;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

    /***
     * Index,param,status.
     */
	public String toString()
	{
		return new StringBuffer("Index=")
            .append(cmdIndex)
            .append(",param=").append(param)
            .append(",status=").append(status)
            .toString();
	}

	/**
	 * Shallow copy: the clone shares addr, cmdIndex and param with this object.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}       
	}
	
	/**
	 * Returns null for an unknown cmdIndex. The command from SantCtrlCmds is cloned before its
	 * address and param are set, so the object getCmd returned is left unchanged.
	 */
	public ComCommand getCommand()
	{
		ComCommand cmd = SantCtrlCmds.getCmd(this.cmdIndex);
		if (cmd == null)
		{
			return null;
		}
		
		cmd = (ComCommand)cmd.clone();
        //add the addr
		cmd.setAddress(addr);
		cmd.setParam(param);
		return cmd;
	}
}
