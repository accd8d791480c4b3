// Stand-in for AC distribution units behind a network card: a TCP server on loopback that answers
// the units' commands from a small state per unit, which the set commands change. Arguments: the
// port, then the cmc addresses of the units (01 when none is given). It prints each request it
// answers.
package stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import brasanex.event.ACEventMap;
import brasanex.event.ACEventSub;
import brasanex.event.ConstTrap;

public class AcUnitSimulator implements Runnable
{
	private ServerSocket server;
	private Map units = new HashMap();

	public AcUnitSimulator(int port, String[] addrs) throws IOException
	{
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		for(int i = 0; i < addrs.length; i++)
		{
			units.put(addrs[i], new Unit());
		}
	}

	public static void main(String[] args) throws IOException
	{
		String[] addrs = {"01"};
		if(args.length > 1)
		{
			addrs = new String[args.length - 1];
			System.arraycopy(args, 1, addrs, 0, addrs.length);
		}
		AcUnitSimulator sim = new AcUnitSimulator(Integer.parseInt(args[0]), addrs);
		System.out.println("AC units " + sim.units.keySet() + " on 127.0.0.1:" + args[0]);
		sim.run();
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public synchronized Unit getUnit(String addr)
	{
		return (Unit)units.get(addr);
	}

	/**
	 * Accepts connections until close.
	 */
	public void run()
	{
		try
		{
			while(true)
			{
				final Socket socket = server.accept();
				new Thread(new Runnable()
				{
					public void run()
					{
						serve(socket);
					}
				}).start();
			}
		}
		catch(IOException e)
		{
		}
	}

	public void close() throws IOException
	{
		server.close();
	}

	private void serve(Socket socket)
	{
		try
		{
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			StringBuffer request = new StringBuffer();
			int c;
			while((c = in.read()) >= 0 && !server.isClosed())
			{
				if(c != '\r')
				{
					request.append((char)c);
					continue;
				}
				String reply = answer(request.toString());
				if(reply != null)
				{
					System.out.println(request + " -> " + reply);
					out.write(("(" + reply + "\r").getBytes("US-ASCII"));
					out.flush();
				}
				request.setLength(0);
			}
			socket.close();
		}
		catch(IOException e)
		{
		}
	}

	/**
	 * The payload of the reply; null, no reply, for an address with no unit.
	 */
	public synchronized String answer(String request)
	{
		if(request.length() < 4)
		{
			return null;
		}
		Unit unit = (Unit)units.get(request.substring(0, 2));
		if(unit == null)
		{
			return null;
		}
		String param = request.substring(4);
		if(param.startsWith(","))
		{
			param = param.substring(1);
		}
		return unit.answer(request.substring(2, 4), param);
	}

	/**
	 * A unit's state: settings read by XS and LR (the set commands change them), readings, and its
	 * branches.
	 */
	public static class Unit
	{
		/**
		 * zerocur, oddvolt, warntemp, inhvolt, inlvolt, inhcur, inlcur, spurhvolt, spurlvolt,
		 * spurhcur, spurlcur
		 */
		public double[] settings = {0.5, 0.3, 45.0, 260.0, 180.0, 100.0, 0.0, 250.0, 190.0, 16.0, 0.0};
		public int voltnum = 3;
		public int currentnum = 3;
		public int switchnum = 1;
		/**
		 * These readings stay fixed, unlike a real unit, which reports what it measures; only code
		 * holding this Unit, for example through getUnit, can change them.
		 */
		public double[] involt = {230.5, 231.0, 229.5};
		public double infreq = 50.0;
		public double[] incurrent = {10.2, 11.0, 9.8};
		public double battemp = 25.0;
		public double envtemp = 26.5;
		public double[] branchCurrent = new double[120];
		/**
		 * Switch open, by branch (index 0 is branch 1); branch 3 is open.
		 */
		public boolean[] branchOpen = new boolean[120];

		public Unit()
		{
			for(int i = 0; i < branchCurrent.length; i++)
			{
				branchCurrent[i] = 1.0 + 0.1 * i;
			}
			branchOpen[2] = true;
			branchCurrent[2] = 0;
		}

		private static final String[] SETS = {"WT", "IH", "IL", "IA", "IB", "SH", "SL", "SA", "SB"};
		/**
		 * The setting each of SETS changes.
		 */
		private static final int[] SET_FIELDS = {2, 3, 4, 5, 6, 7, 8, 9, 10};

		String answer(String cmd, String param)
		{
			if(cmd.equals("XS"))
			{
				return f5(settings[0]) + " " + f5(settings[1]) + " " + f5(settings[2]) + " "
					+ i2(voltnum) + " " + i2(currentnum) + " " + i2(switchnum);
			}
			if(cmd.equals("LR"))
			{
				StringBuffer s = new StringBuffer(f5(settings[3]));
				for(int i = 4; i < settings.length; i++)
				{
					s.append(" ").append(f5(settings[i]));
				}
				return s.toString();
			}
			if(cmd.equals("QE"))
			{
				double total = incurrent[0] + incurrent[1] + incurrent[2];
				StringBuffer s = new StringBuffer();
				s.append(f5(involt[0])).append(" ").append(f5(involt[1])).append(" ").append(f5(involt[2]))
					.append(" ").append(format("%04.1f", infreq));
				// currents, then output, apparent and active power: r, s, t and the total
				for(int group = 0; group < 4; group++)
				{
					double sum = 0;
					for(int i = 0; i < 3; i++)
					{
						double v = group == 0 ? incurrent[i] : incurrent[i] * involt[i] / 1000 * (group == 3 ? 0.95 : 1);
						sum += v;
						s.append(" ").append(f5(v));
					}
					s.append(" ").append(f5(group == 0 ? total : sum));
				}
				return s.append(" ").append(format("%4.2f", 0.95)).toString();
			}
			if(cmd.equals("QJ") || cmd.equals("QL"))
			{
				double[] base = cmd.equals("QJ") ? involt : incurrent;
				StringBuffer s = new StringBuffer();
				for(int i = 0; i < 3; i++)
				{
					s.append(f5(base[i] / 100)).append(" ");
				}
				return s.append(f5(2.1)).append(" ").append(f5(2.2)).append(" ").append(f5(2.3)).toString();
			}
			if(cmd.equals("QK"))
			{
				return f5(battemp) + " " + f5(envtemp);
			}
			if(cmd.equals("OF"))
			{
				BigInteger bits = BigInteger.ZERO;
				for(int i = 0; i < 120; i++)
				{
					if(!branchOpen[i])
					{
						bits = bits.setBit(i);
					}
				}
				return hex(bits, 30);
			}
			if(cmd.equals("QG"))
			{
				return hex(events(), 100);
			}
			if(cmd.equals("Q8"))
			{
				int branch = Integer.parseInt(param);
				if(branch < 1 || branch > 21 * switchnum)
				{
					return "NAK";
				}
				return i2(branch) + " " + f5(branchOpen[branch - 1] ? 0 : involt[0]) + " "
					+ f5(branchCurrent[branch - 1]) + " " + (branchOpen[branch - 1] ? 0 : 1);
			}
			int set = Arrays.asList(SETS).indexOf(cmd);
			if(set >= 0)
			{
				try
				{
					double value = Double.parseDouble(param);
					if(value >= 0 && value <= 999.9)
					{
						settings[SET_FIELDS[set]] = value;
						return "ACK";
					}
				}
				catch(NumberFormatException e)
				{
				}
				return "NAK";
			}
			return null;
		}

		/**
		 * The bits of the events this state has.
		 */
		BigInteger events()
		{
			BigInteger bits = BigInteger.ZERO;
			for(int i = 0; i < 3; i++)
			{
				bits = set(bits, ConstTrap.ID_acInVoltHigh, 0, involt[i] > settings[3]);
				bits = set(bits, ConstTrap.ID_acInVoltLow, 0, involt[i] < settings[4]);
				bits = set(bits, ConstTrap.ID_acInCurHigh, 0, incurrent[i] > settings[5]);
			}
			bits = set(bits, ConstTrap.ID_acOverTemp, 0, battemp > settings[2] || envtemp > settings[2]);
			for(int b = 1; b <= ACEventSub.BRANCHES; b++)
			{
				bits = set(bits, ConstTrap.ID_acSpurOpen, b, branchOpen[b - 1]);
				bits = set(bits, ConstTrap.ID_acSpurCurHigh, b, branchCurrent[b - 1] > settings[9]);
			}
			return bits;
		}

		private static BigInteger set(BigInteger bits, int event, int index, boolean happened)
		{
			return happened ? bits.setBit(ACEventMap.getBitIndex(Integer.valueOf(event), index)) : bits;
		}

		private static String format(String pattern, double value)
		{
			return String.format(Locale.ROOT, pattern, value);
		}

		private static String f5(double value)
		{
			return format("%05.1f", value);
		}

		private static String i2(int value)
		{
			return String.format(Locale.ROOT, "%02d", value);
		}

		private static String hex(BigInteger bits, int length)
		{
			String s = bits.toString(16).toUpperCase();
			while(s.length() < length)
			{
				s = "0" + s;
			}
			return s;
		}
	}
}
